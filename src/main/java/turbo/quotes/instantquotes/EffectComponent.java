package turbo.quotes.instantquotes;

import android.graphics.Bitmap;

/**
 * Describes one sticker layer before it is put on the canvas: where it starts, its size and
 * rotation, the bitmap it shows and what kind of item it is. BorderableView reads it in
 * setComponentInfo.
 */
public class EffectComponent {
    private float posX;
    private float posY;
    private int width;
    private int height;
    private float rotation;
    private int editableTypeId;
    private Bitmap originalBitmap;
    private String currentColor;
    private String componentType;

    public float getPosX() {
        return posX;
    }

    public void setPosX(float posX) {
        this.posX = posX;
    }

    public float getPosY() {
        return posY;
    }

    public void setPosY(float posY) {
        this.posY = posY;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public float getRotation() {
        return rotation;
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    public void setEditableTypeId(int editableTypeId) {
        this.editableTypeId = editableTypeId;
    }

    public Bitmap getOriginalBitmap() {
        return originalBitmap;
    }

    public void setOriginalBitmap(Bitmap originalBitmap) {
        this.originalBitmap = originalBitmap;
    }

    public void setCurrentColor(String currentColor) {
        this.currentColor = currentColor;
    }

    public void setComponentType(String componentType) {
        this.componentType = componentType;
    }
}
