/*
 * Maps a zero-based index to a decoded Bitmap from a numbered series of drawable resources, and
 * keeps the most recent result in a field. Magic is the only entry point. Its switch picks one of
 * 160 resources, magic_1 through magic_160, decodes it with BitmapFactory using getResources(),
 * stores it in cachedBitmap and then returns that field. Because the result is both stored and
 * returned, the field also serves as the answer for any index outside 0 to 159. What a caller gets
 * for such an index therefore depends on the order of earlier calls.
 */
package turbo.quotes.instantquotes;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Subclasses c and declares itself a BorderableView.SelectionListener. Its one piece of state,
 * cachedBitmap, is assigned in this body only by Magic, so anyone reading the field sees the
 * bitmap from the last in-range index that Magic handled, or null if none has been handled yet.
 */
public class Imageffect extends android.support.v7.app.c implements
        BorderableView.SelectionListener {
    /**
     * Package-private and not final, so other classes in turbo.quotes.instantquotes can read or
     * replace it directly. Replacing it changes what the next out-of-range call to Magic returns.
     * It starts as the Java default of null, and nothing shown sets it except the cases of Magic.
     */
    Bitmap cachedBitmap;

    // Decodes the magic overlay for the given index; any other index returns the last decoded bitmap.
    public Bitmap Magic(int index) {
        // Dispatches on the raw int with one case per value from 0 to 159, so the set of valid
        // indices is exactly that contiguous range. Any other value, including negatives, matches
        // no case and goes to default. Each case writes the field and breaks before the shared
        // return below, so every path ends at that single return.
        switch (index) {
            // Case n decodes magic_(n+1), so the index is zero-based and the resource names are
            // one-based: index 0 gives magic_1. The field is overwritten, never consulted first,
            // so calling with the same index twice decodes the resource twice and yields two
            // separate Bitmap objects. The break matters. Without it, index 0 would fall through
            // and decode magic_1 and then magic_2, stopping at the break of case 1 and returning
            // magic_2.
            case 0: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_1);break;
            // Trace for index 1: this case assigns the decoded magic_2 to cachedBitmap and breaks
            // to the return, so the caller receives magic_2. This is the same pattern every
            // following case repeats, with only the constant and the resource name changing.
            case 1: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_2);break;
            case 2: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_3);break;
            case 3: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_4);break;
            case 4: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_5);break;
            case 5: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_6);break;
            case 6: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_7);break;
            case 7: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_8);break;
            case 8: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_9);break;
            case 9: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_10);break;
            case 10: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_11);break;
            case 11: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_12);break;
            case 12: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_13);break;
            case 13: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_14);break;
            case 14: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_15);break;
            case 15: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_16);break;
            case 16: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_17);break;
            case 17: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_18);break;
            case 18: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_19);break;
            // Worked example of the offset: Magic(19) lands here and decodes R.drawable.magic_20,
            // not magic_19. Anyone computing an index from a displayed position numbered from 1
            // must subtract 1 first, or every pick shifts by one resource.
            case 19: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_20);break;
            case 20: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_21);break;
            case 21: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_22);break;
            case 22: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_23);break;
            case 23: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_24);break;
            case 24: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_25);break;
            case 25: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_26);break;
            case 26: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_27);break;
            case 27: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_28);break;
            case 28: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_29);break;
            case 29: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_30);break;
            case 30: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_31);break;
            case 31: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_32);break;
            case 32: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_33);break;
            case 33: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_34);break;
            case 34: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_35);break;
            case 35: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_36);break;
            case 36: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_37);break;
            case 37: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_38);break;
            case 38: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_39);break;
            case 39: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_40);break;
            case 40: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_41);break;
            case 41: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_42);break;
            case 42: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_43);break;
            case 43: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_44);break;
            case 44: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_45);break;
            case 45: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_46);break;
            case 46: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_47);break;
            case 47: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_48);break;
            case 48: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_49);break;
            // Midpoint of the table: Magic(49) decodes magic_50. BitmapFactory.decodeResource
            // returns null when a resource cannot be decoded. In that case the field becomes null
            // here, and that null is also what later out-of-range calls return until another case
            // succeeds.
            case 49: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_50);break;
            case 50: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_51);break;
            case 51: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_52);break;
            case 52: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_53);break;
            case 53: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_54);break;
            case 54: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_55);break;
            case 55: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_56);break;
            case 56: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_57);break;
            case 57: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_58);break;
            case 58: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_59);break;
            case 59: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_60);break;
            case 60: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_61);break;
            case 61: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_62);break;
            case 62: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_63);break;
            case 63: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_64);break;
            case 64: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_65);break;
            case 65: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_66);break;
            case 66: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_67);break;
            case 67: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_68);break;
            case 68: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_69);break;
            case 69: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_70);break;
            case 70: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_71);break;
            case 71: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_72);break;
            case 72: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_73);break;
            case 73: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_74);break;
            case 74: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_75);break;
            case 75: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_76);break;
            case 76: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_77);break;
            case 77: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_78);break;
            case 78: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_79);break;
            case 79: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_80);break;
            case 80: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_81);break;
            case 81: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_82);break;
            case 82: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_83);break;
            case 83: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_84);break;
            case 84: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_85);break;
            case 85: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_86);break;
            case 86: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_87);break;
            case 87: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_88);break;
            case 88: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_89);break;
            case 89: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_90);break;
            case 90: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_91);break;
            case 91: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_92);break;
            case 92: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_93);break;
            case 93: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_94);break;
            case 94: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_95);break;
            case 95: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_96);break;
            case 96: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_97);break;
            case 97: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_98);break;
            case 98: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_99);break;
            // Index 99 crosses into three-digit resource names with magic_100. The mapping rule of
            // resource number equals index plus one does not change, so the case labels and the
            // names stay exactly one apart all the way down.
            case 99: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_100);break;
            case 100: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_101);break;
            case 101: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_102);break;
            case 102: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_103);break;
            case 103: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_104);break;
            case 104: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_105);break;
            case 105: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_106);break;
            case 106: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_107);break;
            case 107: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_108);break;
            case 108: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_109);break;
            case 109: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_110);break;
            case 110: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_111);break;
            case 111: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_112);break;
            case 112: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_113);break;
            case 113: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_114);break;
            case 114: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_115);break;
            case 115: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_116);break;
            case 116: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_117);break;
            case 117: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_118);break;
            case 118: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_119);break;
            case 119: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_120);break;
            case 120: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_121);break;
            case 121: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_122);break;
            case 122: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_123);break;
            case 123: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_124);break;
            case 124: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_125);break;
            case 125: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_126);break;
            case 126: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_127);break;
            case 127: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_128);break;
            case 128: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_129);break;
            case 129: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_130);break;
            case 130: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_131);break;
            case 131: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_132);break;
            case 132: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_133);break;
            case 133: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_134);break;
            case 134: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_135);break;
            case 135: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_136);break;
            case 136: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_137);break;
            case 137: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_138);break;
            case 138: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_139);break;
            case 139: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_140);break;
            case 140: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_141);break;
            case 141: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_142);break;
            case 142: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_143);break;
            case 143: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_144);break;
            case 144: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_145);break;
            case 145: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_146);break;
            case 146: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_147);break;
            case 147: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_148);break;
            case 148: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_149);break;
            case 149: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_150);break;
            case 150: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_151);break;
            case 151: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_152);break;
            case 152: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_153);break;
            case 153: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_154);break;
            case 154: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_155);break;
            case 155: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_156);break;
            case 156: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_157);break;
            case 157: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_158);break;
            case 158: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_159);break;
            // Last valid index: 159 decodes magic_160, for 160 cases in all. To add another
            // resource, add case 160 for magic_161 above default. Without it, Magic(160) would
            // silently take the default path and return whatever bitmap was decoded last instead
            // of a new one.
            case 159: this.cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magic_160);break;
            // Empty default: no assignment happens, so the field keeps its previous value. Traced:
            // on a fresh instance, Magic(200) returns null. After Magic(4) has decoded magic_5,
            // Magic(-1) returns that same magic_5 Bitmap object again rather than decoding
            // anything.
            default:
        }
        // Returns the reference held in the field, not a local, so the caller and the field share
        // one object. Two consecutive out-of-range calls return the identical instance, while two
        // in-range calls with the same index return distinct instances. A bitmap handed out
        // earlier stays valid for its holder even after a later call replaces the field.
        return this.cachedBitmap;
    }

}
