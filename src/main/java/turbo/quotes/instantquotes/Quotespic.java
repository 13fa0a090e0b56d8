/*
 * Menu of quote categories that opens QuotesAllType for the chosen one and relays the quote it
 * returns. quotesListCategory maps the clicked view's id to a header title and an index into the
 * repository's quote lists, then starts QuotesAllType with request code 1001. When that activity
 * finishes with RESULT_OK, onActivityResult copies its "categoryData" extra into this activity's
 * own result and finishes, so the quote passes one level further up, to whoever started Quotespic.
 */
package turbo.quotes.instantquotes;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.google.android.gms.ads.AdView;

public class Quotespic extends Activity {

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request 1001 with RESULT_OK is forwarded; a cancelled pick, from the back or close
        // button, leaves this menu open.
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            Intent resultIntent = new Intent();
            // Copies only the "categoryData" string; other extras in data are not passed on.
            resultIntent.putExtra("categoryData", data.getStringExtra("categoryData"));
            setResult(RESULT_OK, resultIntent);
            finish();
        }
    }

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_quotespic);
        // The banner is loaded through a fresh AdBannerHelper that is not kept in a field.
        new AdBannerHelper().loadBanner((AdView) findViewById(R.id.adView));
    }

    /**
     * Each case sets the header title, sent as "Quotes", and the list index, sent as "findIndex".
     * The index must match that category's position in QuotesRepository.getAllQuotes(), not the
     * order of the cases. Example: Sad sets index 18, so QuotesAllType shows
     * getAllQuotes().get(18) under the title "Sad Quotes". Each index from 0 to 20 is used exactly
     * once across the 21 cases.
     */
    public void quotesListCategory(View view) {
        Intent intent = null;
        int index = 0;
        switch (view.getId()) {
            case R.id.Alone:
                intent = new Intent(this, QuotesAllType.class);
                intent.putExtra("Quotes", "Alone Quotes");
                index = 2;
                break;
            case R.id.Anniversary:
                intent = new Intent(this, QuotesAllType.class);
                intent.putExtra("Quotes", "Anniversary Quotes");
                index = 1;
                break;
            case R.id.Attitude:
                intent = new Intent(this, QuotesAllType.class);
                intent.putExtra("Quotes", "Attitude Quotes");
                index = 0;
                break;
            case R.id.BestWishes:
                intent = new Intent(this, QuotesAllType.class);
                intent.putExtra("Quotes", "Best Wishes Quotes");
                index = 4;
                break;
            case R.id.Birthday:
                intent = new Intent(this, QuotesAllType.class);
                intent.putExtra("Quotes", "Birthday Quotes");
                index = 3;
                break;
            case R.id.Cute:
                intent = new Intent(this, QuotesAllType.class);
                intent.putExtra("Quotes", "Cute Quotes");
                index = 5;
                break;
            case R.id.FriendShip:
                intent = new Intent(this, QuotesAllType.class);
                intent.putExtra("Quotes", "Friendship Quotes");
                index = 6;
                break;
            case R.id.GoodMorning:
                intent = new Intent(this, QuotesAllType.class);
                intent.putExtra("Quotes", "GoodMorning Quotes");
                index = 7;
                break;
            case R.id.Happy:
                intent = new Intent(this, QuotesAllType.class);
                intent.putExtra("Quotes", "Happy Quotes");
                index = 8;
                break;
            case R.id.Hurt:
                intent = new Intent(this, QuotesAllType.class);
                intent.putExtra("Quotes", "Hurt Quotes");
                index = 9;
                break;
            case R.id.Inspiration:
                intent = new Intent(this, QuotesAllType.class);
                intent.putExtra("Quotes", "Inspiration Quotes");
                index = 10;
                break;
            case R.id.Life:
                intent = new Intent(this, QuotesAllType.class);
                intent.putExtra("Quotes", "Life Quotes");
                index = 11;
                break;
            // R.id.Love is also a button id in PickSticker; here it opens list 12.
            case R.id.Love:
                intent = new Intent(this, QuotesAllType.class);
                intent.putExtra("Quotes", "Love Quotes");
                index = 12;
                break;
            case R.id.LovePropose:
                intent = new Intent(this, QuotesAllType.class);
                intent.putExtra("Quotes", "Love Propose Quotes");
                index = 13;
                break;
            case R.id.Missingyou:
                intent = new Intent(this, QuotesAllType.class);
                intent.putExtra("Quotes", "Missing you Quotes");
                index = 14;
                break;
            case R.id.Romantic:
                intent = new Intent(this, QuotesAllType.class);
                intent.putExtra("Quotes", "Romantic Quotes");
                index = 15;
                break;
            case R.id.Sad:
                intent = new Intent(this, QuotesAllType.class);
                intent.putExtra("Quotes", "Sad Quotes");
                // Sad, Smile, Success and Style break from the case order and use 18, 17, 16 and
                // 19.
                index = 18;
                break;
            case R.id.Smile:
                intent = new Intent(this, QuotesAllType.class);
                intent.putExtra("Quotes", "Smile Quotes");
                index = 17;
                break;
            case R.id.Style:
                intent = new Intent(this, QuotesAllType.class);
                intent.putExtra("Quotes", "Style Quotes");
                index = 19;
                break;
            case R.id.Success:
                intent = new Intent(this, QuotesAllType.class);
                intent.putExtra("Quotes", "Success Quotes");
                index = 16;
                break;
            case R.id.Thankyou:
                intent = new Intent(this, QuotesAllType.class);
                intent.putExtra("Quotes", "Thank you Quotes");
                index = 20;
                break;
        }
        // A view id outside these cases leaves intent null, and nothing is started.
        if (intent != null) {
            intent.putExtra("findIndex", index);
            // 1001 must match the request code tested in onActivityResult.
            startActivityForResult(intent, 1001);
        }
    }
}
