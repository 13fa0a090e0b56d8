package turbo.quotes.instantquotes;

import android.content.Context;
import android.widget.TextView;

/** Plain TextView that QuoteTextView styles through the TextView setters. */
public class StyledTextView extends TextView {
    public StyledTextView(Context context) {
        super(context);
    }
}
