/*
 * Builds the swatch grid in code when the dialog is first created: onCreate walks the fixed colour
 * list, starting a new horizontal row every COLUMNS entries, and each swatch's click handler
 * passes its own colour to the listener given at construction and then dismisses. The listener is
 * called without a null check, so it must be non-null.
 */
package turbo.quotes.instantquotes;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Dialog with a grid of colour swatches; tapping one reports its colour to the ColorListener and
 * closes the dialog.
 */
public class ColorPickerDialog extends Dialog {

    public interface ColorListener {
        void onColorSelected(int color);
    }

    /**
     * Eighteen entries with six columns give exactly three full rows; Color.parseColor throws
     * IllegalArgumentException on a malformed string, which would fail onCreate.
     */
    private static final String[] COLORS = {
            "#000000", "#FFFFFF", "#B0171F", "#DC143C", "#FFC0CB", "#FF3E96",
            "#836FFF", "#0000FF", "#00FFFF", "#03A89E", "#00EE76", "#008B45",
            "#FFFF00", "#CDCD00", "#ED9121", "#CD6600", "#808080", "#8B4513"};
    private static final int COLUMNS = 6;

    private final ColorListener listener;

    public ColorPickerDialog(Context context, ColorListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("Pick a colour");
        // Swatch side of 40 dp in pixels; at density 2.0 that is 80 px.
        int size = (int) (40 * getContext().getResources().getDisplayMetrics().density);
        LinearLayout grid = new LinearLayout(getContext());
        grid.setOrientation(LinearLayout.VERTICAL);
        // Null only until the first pass, where i is 0 and i % COLUMNS == 0 creates the first row
        // before any swatch is added to it.
        LinearLayout row = null;
        for (int i = 0; i < COLORS.length; i++) {
            if (i % COLUMNS == 0) {
                row = new LinearLayout(getContext());
                grid.addView(row);
            }
            // A final local, so each anonymous click handler keeps this swatch's colour rather
            // than reading the loop index later.
            final int color = Color.parseColor(COLORS[i]);
            View swatch = new View(getContext());
            swatch.setBackgroundColor(color);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            // These margins are raw pixels, not scaled by density like the swatch size.
            params.setMargins(4, 4, 4, 4);
            row.addView(swatch, params);
            swatch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The colour is reported before the dialog closes.
                    listener.onColorSelected(color);
                    dismiss();
                }
            });
        }
        setContentView(grid);
    }
}
