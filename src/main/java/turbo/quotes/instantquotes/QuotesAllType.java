/*
 * Shows one category of quotes in a list and hands the tapped quote back to the caller. onCreate
 * sets up the banner, binds the views, puts the caller's "Quotes" title in the header and calls
 * loadQuotes, which looks up the "findIndex" extra in QuotesRepository. A tap returns the quote
 * under "categoryData" with RESULT_OK, finishes, and then calls showAd on the banner helper.
 */
package turbo.quotes.instantquotes;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

public class QuotesAllType extends Activity {
    ImageButton backButton;
    TextView titleText;
    ListView quotesList;
    /**
     * Created and initialised in onCreate before loadBanner, and used again for showAd after a
     * pick.
     */
    AdBannerHelper adManager;

    private void bindViews() {
        this.titleText = (TextView) findViewById(R.id.getText);
        this.quotesList = (ListView) findViewById(R.id.alltextList);
        this.backButton = (ImageButton) findViewById(R.id.cancelBack);
        this.titleText.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/broadw.TTF"));
    }

    public void loadQuotes() {
        Intent calledIntent = getIntent();
        // A missing extra falls back to 0, the first list returned by getAllQuotes.
        int findIndex = calledIntent.getIntExtra("findIndex", 0);
        this.titleText.getText().toString().trim();

        // Any exception from the repository lookup, such as an index past the end of the list, is
        // printed and leaves the list without an adapter.
        try {
            String[] strings = new QuotesRepository(this.getApplicationContext()).getAllQuotes().get(findIndex);
            // Copies the array so the ArrayAdapter gets a List of the quotes in their original
            // order.
            ArrayList<String> data = new ArrayList<String>(strings.length);

            for (String item : strings) {
                data.add(item);
            }

            this.quotesList.setAdapter(new ArrayAdapter<String>(this.getApplicationContext(), R.layout.quote_single_row, R.id.quoteTextappear, data));
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_category_of_events);
        this.adManager = new AdBannerHelper();
        this.adManager.init(this);
        this.adManager.loadBanner((AdView) this.findViewById(R.id.adView));
        // bindViews has to run before titleText and backButton are used below.
        this.bindViews();
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        Intent i = this.getIntent();
        String cat = i.getStringExtra("Quotes");
        this.titleText.setText(cat);
        this.backButton.setOnClickListener(new CloseClickListener());
        this.loadQuotes();
        this.quotesList.setOnItemClickListener(new QuoteItemClickListener());
    }

    class CloseClickListener implements View.OnClickListener {
        CloseClickListener() {
        }

        public void onClick(View view) {
            QuotesAllType.this.finish();
        }
    }

    class QuoteItemClickListener implements AdapterView.OnItemClickListener {
        QuoteItemClickListener() {
        }

        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            String quote = (String) QuotesAllType.this.quotesList.getItemAtPosition(position);
            Intent resultIntent = new Intent();
            resultIntent.putExtra("categoryData", quote);
            QuotesAllType.this.setResult(RESULT_OK, resultIntent);
            QuotesAllType.this.finish();
            // showAd is called after finish; finish only marks the activity to close, so this line
            // still runs.
            QuotesAllType.this.adManager.showAd();
        }
    }

}
