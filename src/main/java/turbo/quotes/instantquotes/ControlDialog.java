package turbo.quotes.instantquotes;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;

/**
 * Edits the text of the quote element it is handed; an empty entry leaves the text as it was.
 * Colour opens a ColorPickerDialog that reports to the screen, which colours the selected text.
 */
public class ControlDialog {
    Context context;
    QuoteTextView activeText;

    public ControlDialog(Context context) {
        this.context = context;
    }

    public void setTargetView(QuoteTextView view) {
        activeText = view;
    }

    public void show() {
        if (activeText == null) {
            return;
        }
        final EditText input = new EditText(context);
        input.setText(activeText.getText());
        new AlertDialog.Builder(context).setView(input)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String text = input.getText().toString();
                        if (text.trim().length() > 0) {
                            activeText.setText(text);
                        }
                    }
                })
                .setNeutralButton("Colour", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        new ColorPickerDialog(context, (ColorPickerDialog.ColorListener) context).show();
                    }
                }).show();
    }
}
