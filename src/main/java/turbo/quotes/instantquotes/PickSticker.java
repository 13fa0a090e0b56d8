/*
 * Lets the user browse sticker drawables by category in a grid and returns the tapped cell to the
 * calling activity. Five static arrays of drawable ids back the categories. A click swaps the
 * grid's StickerAdapter, highlights the matching category button and records a numeric code in
 * selectedCategory. Two title buttons switch between the category row and the magic set, and also
 * toggle Imageffect.colorPanel. Tapping a grid cell puts the position and selectedCategory into
 * the result intent and finishes, so the adapter array and the stored code must always change
 * together.
 */
package turbo.quotes.instantquotes;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;

public class PickSticker extends android.support.v7.app.AppCompatActivity implements View.OnClickListener {
    /**
     * Forty love drawables, filled by the static block below; index i holds the (i+1)th lovely
     * resource, so ids[2] is lovely_03.
     */
    public static int[] loveIds;
    /**
     * Static, so it lives for the whole process rather than for one activity instance;
     * ShowStickersListener sets it to true.
     */
    public static boolean stickerPanelOpen = false;
    /**
     * Thirty-five ids for category code 1, the grid shown when the activity opens and whenever the
     * letter-magic category is restored.
     */
    public static int[] stickerTextIds = new int[]{R.drawable.stickertext_01, R.drawable.stickertext_02, R.drawable.stickertext_03, R.drawable.stickertext_04, R.drawable.stickertext_05, R.drawable.stickertext_06, R.drawable.stickertext_07, R.drawable.stickertext_08, R.drawable.stickertext_09, R.drawable.stickertext_010, R.drawable.stickertext_011, R.drawable.stickertext_012, R.drawable.stickertext_013, R.drawable.stickertext_014, R.drawable.stickertext_015, R.drawable.stickertext_016, R.drawable.stickertext_017, R.drawable.stickertext_018, R.drawable.stickertext_019, R.drawable.stickertext_020, R.drawable.stickertext_021, R.drawable.stickertext_022, R.drawable.stickertext_023, R.drawable.stickertext_024, R.drawable.stickertext_025, R.drawable.stickertext_026, R.drawable.stickertext_027, R.drawable.stickertext_028, R.drawable.stickertext_029, R.drawable.stickertext_030, R.drawable.stickertext_031, R.drawable.stickertext_032, R.drawable.stickertext_033, R.drawable.stickertext_034, R.drawable.stickertext_035};
    /**
     * Thirty-one ids for category code 3, shown by the MadFace button; filled by the static block.
     */
    public static int[] vintageIds;
    Context context;
    LinearLayout categoryLayout;
    Button closeStickerButton;
    /**
     * Category code sent back with each pick: 1 letter magic, 2 love, 3 vintage, 4 text, 8 magic.
     * It starts at 1 because onCreate first loads stickerTextIds.
     */
    int selectedCategory = 1;
    Button letterMagicButton;
    Button loveButton;
    Button madFaceButton;
    Button openStickerButton;
    View stickerView;
    GridView stickerGrid;
    Button stylishTextButton;
    static {
        int[] ids = new int[40];
        ids[0] = R.drawable.lovely_01;
        ids[1] = R.drawable.lovely_02;
        ids[2] = R.drawable.lovely_03;
        ids[3] = R.drawable.lovely_04;
        ids[4] = R.drawable.lovely_05;
        ids[5] = R.drawable.lovely_06;
        ids[6] = R.drawable.lovely_07;
        ids[7] = R.drawable.lovely_08;
        ids[8] = R.drawable.lovely_09;
        ids[9] = R.drawable.lovely_010;
        ids[10] = R.drawable.lovely_011;
        ids[11] = R.drawable.lovely_012;
        ids[12] = R.drawable.lovely_013;
        ids[13] = R.drawable.lovely_014;
        ids[14] = R.drawable.lovely_015;
        ids[15] = R.drawable.lovely_016;
        ids[16] = R.drawable.lovely_017;
        ids[17] = R.drawable.lovely_018;
        ids[18] = R.drawable.lovely_019;
        ids[19] = R.drawable.lovely_020;
        ids[20] = R.drawable.lovely_021;
        ids[21] = R.drawable.lovely_022;
        ids[22] = R.drawable.lovely_023;
        ids[23] = R.drawable.lovely_024;
        ids[24] = R.drawable.lovely_025;
        ids[25] = R.drawable.lovely_026;
        ids[26] = R.drawable.lovely_027;
        ids[27] = R.drawable.lovely_028;
        ids[28] = R.drawable.lovely_029;
        ids[29] = R.drawable.lovely_030;
        ids[30] = R.drawable.lovely_031;
        ids[31] = R.drawable.lovely_032;
        ids[32] = R.drawable.lovely_033;
        ids[33] = R.drawable.lovely_034;
        ids[34] = R.drawable.lovely_035;
        ids[35] = R.drawable.lovely_036;
        ids[36] = R.drawable.lovely_037;
        ids[37] = R.drawable.lovely_038;
        ids[38] = R.drawable.lovely_039;
        ids[39] = R.drawable.lovely_040;
        loveIds = ids;
        ids = new int[31];
        ids[0] = R.drawable.ventage_01;
        ids[1] = R.drawable.ventage_02;
        ids[2] = R.drawable.ventage_03;
        ids[3] = R.drawable.ventage_04;
        ids[4] = R.drawable.ventage_05;
        ids[5] = R.drawable.ventage_06;
        ids[6] = R.drawable.ventage_07;
        ids[7] = R.drawable.ventage_08;
        ids[8] = R.drawable.ventage_09;
        ids[9] = R.drawable.ventage_010;
        ids[10] = R.drawable.ventage_011;
        ids[11] = R.drawable.ventage_012;
        ids[12] = R.drawable.ventage_013;
        ids[13] = R.drawable.ventage_014;
        ids[14] = R.drawable.ventage_015;
        ids[15] = R.drawable.ventage_016;
        ids[16] = R.drawable.ventage_017;
        ids[17] = R.drawable.ventage_018;
        ids[18] = R.drawable.ventage_019;
        ids[19] = R.drawable.ventage_020;
        ids[20] = R.drawable.ventage_021;
        ids[21] = R.drawable.ventage_022;
        ids[22] = R.drawable.ventage_023;
        ids[23] = R.drawable.ventage_024;
        ids[24] = R.drawable.ventage_025;
        ids[25] = R.drawable.ventage_026;
        ids[26] = R.drawable.ventage_027;
        ids[27] = R.drawable.ventage_028;
        ids[28] = R.drawable.ventage_029;
        ids[29] = R.drawable.ventage_030;
        ids[30] = R.drawable.ventage_031;
        vintageIds = ids;
    }
    /**
     * 160 ids for category code 8, loaded only through Magic; the resource names change from the
     * zero-padded form (magics_025) to plain numbers (magics_26), but the array order still runs
     * from 1 to 160.
     */
    public static int[] magicIds = new int[]{R.drawable.magics_01, R.drawable.magics_02, R.drawable.magics_03, R.drawable.magics_04, R.drawable.magics_05, R.drawable.magics_06, R.drawable.magics_07, R.drawable.magics_08, R.drawable.magics_09, R.drawable.magics_010, R.drawable.magics_011, R.drawable.magics_012, R.drawable.magics_013, R.drawable.magics_014, R.drawable.magics_015, R.drawable.magics_016, R.drawable.magics_017, R.drawable.magics_018, R.drawable.magics_019, R.drawable.magics_020, R.drawable.magics_021, R.drawable.magics_022, R.drawable.magics_023, R.drawable.magics_024, R.drawable.magics_025, R.drawable.magics_26, R.drawable.magics_27, R.drawable.magics_28, R.drawable.magics_29, R.drawable.magics_30, R.drawable.magics_31, R.drawable.magics_32, R.drawable.magics_33, R.drawable.magics_34, R.drawable.magics_35, R.drawable.magics_36, R.drawable.magics_37, R.drawable.magics_38, R.drawable.magics_39, R.drawable.magics_40, R.drawable.magics_41, R.drawable.magics_42, R.drawable.magics_43, R.drawable.magics_44, R.drawable.magics_45, R.drawable.magics_46, R.drawable.magics_47, R.drawable.magics_48, R.drawable.magics_49, R.drawable.magics_50, R.drawable.magics_51, R.drawable.magics_52, R.drawable.magics_53, R.drawable.magics_54, R.drawable.magics_55, R.drawable.magics_56, R.drawable.magics_57, R.drawable.magics_58, R.drawable.magics_59, R.drawable.magics_60, R.drawable.magics_61, R.drawable.magics_62, R.drawable.magics_63, R.drawable.magics_64, R.drawable.magics_65, R.drawable.magics_66, R.drawable.magics_67, R.drawable.magics_68, R.drawable.magics_69, R.drawable.magics_70, R.drawable.magics_71, R.drawable.magics_72, R.drawable.magics_73, R.drawable.magics_74, R.drawable.magics_75, R.drawable.magics_76, R.drawable.magics_77, R.drawable.magics_78, R.drawable.magics_79, R.drawable.magics_80, R.drawable.magics_81, R.drawable.magics_82, R.drawable.magics_83, R.drawable.magics_84, R.drawable.magics_85, R.drawable.magics_86, R.drawable.magics_87, R.drawable.magics_88, R.drawable.magics_89, R.drawable.magics_90, R.drawable.magics_91, R.drawable.magics_92, R.drawable.magics_93, R.drawable.magics_94, R.drawable.magics_95, R.drawable.magics_96, R.drawable.magics_97, R.drawable.magics_98, R.drawable.magics_99, R.drawable.magics_100, R.drawable.magics_101, R.drawable.magics_102, R.drawable.magics_103, R.drawable.magics_104, R.drawable.magics_105, R.drawable.magics_106, R.drawable.magics_107, R.drawable.magics_108, R.drawable.magics_109, R.drawable.magics_110, R.drawable.magics_111, R.drawable.magics_112, R.drawable.magics_113, R.drawable.magics_114, R.drawable.magics_115, R.drawable.magics_116, R.drawable.magics_117, R.drawable.magics_118, R.drawable.magics_119, R.drawable.magics_120, R.drawable.magics_121, R.drawable.magics_122, R.drawable.magics_123, R.drawable.magics_124, R.drawable.magics_125, R.drawable.magics_126, R.drawable.magics_127, R.drawable.magics_128, R.drawable.magics_129, R.drawable.magics_130, R.drawable.magics_131, R.drawable.magics_132, R.drawable.magics_133, R.drawable.magics_134, R.drawable.magics_135, R.drawable.magics_136, R.drawable.magics_137, R.drawable.magics_138, R.drawable.magics_139, R.drawable.magics_140, R.drawable.magics_141, R.drawable.magics_142, R.drawable.magics_143, R.drawable.magics_144, R.drawable.magics_145, R.drawable.magics_146, R.drawable.magics_147, R.drawable.magics_148, R.drawable.magics_149, R.drawable.magics_150, R.drawable.magics_151, R.drawable.magics_152, R.drawable.magics_153, R.drawable.magics_154, R.drawable.magics_155, R.drawable.magics_156, R.drawable.magics_157, R.drawable.magics_158, R.drawable.magics_159, R.drawable.magics_160};
    /**
     * Twenty-one ids for category code 4, shown by the StylishText button.
     */
    public static int[] textIds = new int[]{R.drawable.text_01, R.drawable.text_02, R.drawable.text_03, R.drawable.text_04, R.drawable.text_05, R.drawable.text_06, R.drawable.text_07, R.drawable.text_08, R.drawable.text_09, R.drawable.text_010, R.drawable.text_011, R.drawable.text_012, R.drawable.text_013, R.drawable.text_014, R.drawable.text_015, R.drawable.text_016, R.drawable.text_017, R.drawable.text_018, R.drawable.text_019, R.drawable.text_020, R.drawable.text_021};
    /**
     * Loads all 160 magic drawables and sets code 8. Unlike the branches in onClick, it does not
     * touch the four button backgrounds or force a collection, so whichever button was highlighted
     * stays highlighted. The View parameter is not read.
     */
    public void Magic(View v) {
        this.stickerGrid.setAdapter(new StickerAdapter(this, magicIds));
        this.selectedCategory = 8;
    }

    /**
     * Puts the activity back into its opening state: letter-magic highlighted, the other three
     * cleared, stickerTextIds in the grid and code 1. It matches the Lettermagic branch of
     * onClick, except that it skips forceGarbageCollection.
     */
    public void showLetterMagicStickers() {
        // "#af444444" is ARGB: alpha 0xAF (175 of 255) over grey 0x44. Every place in this class
        // uses this shade for the selected category.
        this.letterMagicButton.setBackgroundColor(Color.parseColor("#af444444"));
        this.loveButton.setBackgroundColor(Color.TRANSPARENT);
        this.madFaceButton.setBackgroundColor(Color.TRANSPARENT);
        this.stylishTextButton.setBackgroundColor(Color.TRANSPARENT);
        this.stickerGrid.setAdapter(new StickerAdapter(this, stickerTextIds));
        this.selectedCategory = 1;
    }

    /**
     * Runs pending finalizers, then asks the runtime for a collection twice, through
     * Runtime.getRuntime().gc() and System.gc(); both calls are only requests that the VM may
     * ignore.
     */
    public void forceGarbageCollection() {
        System.runFinalization();
        Runtime.getRuntime().gc();
        System.gc();
    }

    /**
     * Handles the four category buttons. Each branch forces a collection before it builds a new
     * adapter, highlights its own button, clears the other three and stores its code. Example: a
     * MadFace click loads vintageIds and sets code 3, so a later tap on cell 0 returns
     * selectedGrid 3 and pickimage 0, which point to vintageIds[0]. Any other view id falls to
     * default and changes nothing.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.Lettermagic:
                forceGarbageCollection();
                this.letterMagicButton.setBackgroundColor(Color.parseColor("#af444444"));
                this.loveButton.setBackgroundColor(Color.TRANSPARENT);
                this.madFaceButton.setBackgroundColor(Color.TRANSPARENT);
                this.stylishTextButton.setBackgroundColor(Color.TRANSPARENT);
                this.stickerGrid.setAdapter(new StickerAdapter(this, stickerTextIds));
                this.selectedCategory = 1;
                return;
            case R.id.Love:
                forceGarbageCollection();
                this.letterMagicButton.setBackgroundColor(Color.TRANSPARENT);
                this.loveButton.setBackgroundColor(Color.parseColor("#af444444"));
                this.madFaceButton.setBackgroundColor(Color.TRANSPARENT);
                this.stylishTextButton.setBackgroundColor(Color.TRANSPARENT);
                this.stickerGrid.setAdapter(new StickerAdapter(this, loveIds));
                this.selectedCategory = 2;
                return;
            case R.id.MadFace:
                forceGarbageCollection();
                this.letterMagicButton.setBackgroundColor(Color.TRANSPARENT);
                this.loveButton.setBackgroundColor(Color.TRANSPARENT);
                this.madFaceButton.setBackgroundColor(Color.parseColor("#af444444"));
                this.stylishTextButton.setBackgroundColor(Color.TRANSPARENT);
                this.stickerGrid.setAdapter(new StickerAdapter(this, vintageIds));
                this.selectedCategory = 3;
                return;
            case R.id.StylishText:
                forceGarbageCollection();
                this.letterMagicButton.setBackgroundColor(Color.TRANSPARENT);
                this.loveButton.setBackgroundColor(Color.TRANSPARENT);
                this.madFaceButton.setBackgroundColor(Color.TRANSPARENT);
                this.stylishTextButton.setBackgroundColor(Color.parseColor("#af444444"));
                this.stickerGrid.setAdapter(new StickerAdapter(this, textIds));
                this.selectedCategory = 4;
                return;
            default:
                return;
        }
    }

    /**
     * Sets up the window, binds the views and starts on the letter-magic grid with code 1, then
     * wires the grid and the two title buttons.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        // Below API 16 the full-screen flag goes on through setFlags before inflation; after it
        // the same flag is added again on every version.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        setContentView(R.layout.activity_pick_sticker);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.context = this;
        this.categoryLayout = (LinearLayout) findViewById(R.id.stickers_categaries);
        // R.id.title is wired to HideStickersListener below, and R.id.title1 to
        // ShowStickersListener.
        this.closeStickerButton = (Button) findViewById(R.id.title);
        this.openStickerButton = (Button) findViewById(R.id.title1);
        this.letterMagicButton = (Button) findViewById(R.id.Lettermagic);
        // Only letter-magic starts highlighted; the other three keep the layout's own background
        // until a category click sets them transparent.
        this.letterMagicButton.setBackgroundColor(Color.parseColor("#af444444"));
        this.loveButton = (Button) findViewById(R.id.Love);
        this.madFaceButton = (Button) findViewById(R.id.MadFace);
        this.stylishTextButton = (Button) findViewById(R.id.StylishText);
        this.stickerView = findViewById(R.id.view);
        this.stickerGrid = (GridView) findViewById(R.id.gridView);
        // This adapter and the initial selectedCategory of 1 must agree, or the first pick would
        // be reported under the wrong category.
        this.stickerGrid.setAdapter(new StickerAdapter(this, stickerTextIds));
        this.stickerGrid.setOnItemClickListener(new StickerItemClickListener());
        this.closeStickerButton.setOnClickListener(new HideStickersListener());
        this.openStickerButton.setOnClickListener(new ShowStickersListener());
    }

    /**
     * Forces a collection after the superclass has torn the activity down.
     */
    protected void onDestroy() {
        super.onDestroy();
        forceGarbageCollection();
    }

    /**
     * Attached to the R.id.title button. It shows the category row, reverts the grid to the
     * letter-magic set with code 1 and makes Imageffect.colorPanel visible again; it does not hide
     * stickerView.
     */
    class HideStickersListener implements View.OnClickListener {
        HideStickersListener() {
        }

        public void onClick(View view) {
            categoryLayout.setVisibility(View.VISIBLE);
            showLetterMagicStickers();
            Imageffect.colorPanel.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Attached to the R.id.title1 button. It marks the panel open, hides the category row, loads
     * the magic set with code 8 through Magic, shows stickerView and hides Imageffect.colorPanel.
     */
    class ShowStickersListener implements View.OnClickListener {
        ShowStickersListener() {
        }

        public void onClick(View view) {
            stickerPanelOpen = true;
            // INVISIBLE hides the row but keeps its space in the layout, unlike GONE.
            categoryLayout.setVisibility(View.INVISIBLE);
            Magic(view);
            stickerView.setVisibility(View.VISIBLE);
            Imageffect.colorPanel.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Returns the grid position and selectedCategory with RESULT_OK and closes, so the caller
     * needs both values to find the drawable.
     */
    class StickerItemClickListener implements AdapterView.OnItemClickListener {
        StickerItemClickListener() {
        }

        /**
         * Example: after a Love click, tapping the third cell returns pickimage 2 and selectedGrid
         * 2, which together name loveIds[2]. setResult has to come before finish so that the
         * result reaches the caller.
         */
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Logs the tapped position to standard output.
            System.out.println("pickimage:- " + position);
            Intent resultIntent = new Intent();
            resultIntent.putExtra("pickimage", position);
            resultIntent.putExtra("selectedGrid", selectedCategory);
            setResult(RESULT_OK, resultIntent);
            finish();
        }
    }
}
