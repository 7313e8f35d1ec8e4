/*
 * Converts Hindi text written in a legacy font encoding into Unicode Devanagari. convert passes
 * each chunk to applyRules through the shared text field, and applyRules rewrites that field in
 * place. It first does table-driven substitution of glyph sequences, then runs passes that reorder
 * marks the legacy encoding stores in visual order: the "f" short i sign, its "fa" form with a
 * nasal sign, and the "Z" reph. Each call keeps its working chunk and result in instance fields,
 * so calls on one instance must not overlap.
 */
package brinoria.hindi.riddles;

public class LegacyFontConverter {
    /**
     * Working buffer shared by convert and applyRules: convert stores a chunk here, applyRules
     * rewrites it, and convert reads it back.
     */
    String text;
    /**
     * Set to legacyGlyphs.length in the initializer and used as the bound of the substitution
     * loop.
     */
    int glyphCount;
    /**
     * Holds the text converted so far, and after convert returns, the same string it returned.
     */
    String result;

    // Legacy font glyph sequences and their Unicode Devanagari replacements, matched by index
    String[] legacyGlyphs;
    /**
     * Must be exactly as long as legacyGlyphs, since glyphCount is taken from legacyGlyphs alone
     * and each index is read from both arrays.
     */
    String[] unicodeGlyphs;
    {
        // Order matters: each replacement runs over the output of all earlier ones, so a longer
        // sequence listed before a shorter one it contains is consumed first, and later entries
        // can match characters that earlier replacements produced.
        legacyGlyphs = new String[]{"\u00f1", "Q+Z", "sas", "aa", ")Z", "ZZ", "\u2018", "\u2019", "\u201c", "\u201d",
                "\u00e5", "\u0192", "\u201e", "\u2026", "\u2020", "\u2021", "\u02c6", "\u2030", "\u0160", "\u2039",
                "\u00b6+", "d+", "[+k", "[+", "x+", "T+", "t+", "M+", "<+", "Q+", ";+", "j+", "u+", "\u00d9k", "\u00d9",
                "\u00e4", "\u2013", "\u2014", "\u00e9", "\u2122", "=kk", "f=k", "\u00e0", "\u00e1", "\u00e2", "\u00e3",
                "\u00baz", "\u00ba", "\u00ed", "{k", "{", "=", "\u00ab", "N\u00ee", "V\u00ee", "B\u00ee", "M\u00ee",
                "<\u00ee", "|", "K", "}", "J", "V\u00aa", "M\u00aa", "<\u00aa\u00aa", "N\u00aa", "\u00d8", "\u00dd",
                "nzZ", "\u00e6", "\u00e7", "\u00c1", "xz", "#", ":", "v\u201a", "vks", "vkS", "vk", "v", "b\u00b1",
                "\u00c3", "bZ", "b", "m", "\u00c5", ",s", ",", "_", "\u00f4", "d", "Dk", "D", "\u00a3", "[k", "[", "x",
                "Xk", "X", "\u00c4", "?k", "?", "\u00b3", "p", "Pk", "P", "N", "t", "Tk", "T", ">", "\u00f7", "\u00a5",
                "\u00ea", "\u00eb", "V", "B", "\u00ec", "\u00ef", "M+", "<+", "M", "<", ".k", ".", "r", "Rk", "R", "Fk",
                "F", ")", "n", "/k", "\u00e8k", "/", "\u00cb", "\u00e8", "u", "Uk", "U", "i", "Ik", "I", "Q", "\u00b6",
                "c", "Ck", "C", "Hk", "H", "e", "Ek", "E", ";", "\u00b8", "j", "y", "Yk", "Y", "G", "o", "Ok", "O",
                "'k", "'", "\"k", "\"", "l", "Lk", "L", "g", "\u00c8", "z", "\u00cc", "\u00cd", "\u00ce", "\u00cf",
                "\u00d1", "\u00d2", "\u00d3", "\u00d4", "\u00d6", "\u00d8", "\u00d9", "\u00dck", "\u00dc", "\u201a",
                "\u00a8", "ks", "\u00a9", "kS", "k", "h", "q", "w", "`", "s", "\u00a2", "S", "a", "\u00a1", "%", "W",
                "\u2022", "\u00b7", "\u2219", "\u00b7", "~j", "~", "\\", "+", " \u0903", "^", "*", "\u00de", "\u00df",
                "(", "\u00bc", "\u00bd", "\u00bf", "\u00c0", "\u00be", "A", "-", "&", "&", "\u0152", "]", "~ ", "@",
                "\u093e\u0947", "\u093e\u0945", "\u0902\u0948", "\u0947\u094d\u0930", "\u0905\u094c", "\u0905\u094b",
                "\u0906\u0945"};
        unicodeGlyphs = new String[]{"\u0970", "QZ+", "sa", "a", "\u0930\u094d\u0926\u094d\u0927", "Z", "\"", "\"", "'", "'",
                "\u0966", "\u0967", "\u0968", "\u0969", "\u096a", "\u096b", "\u096c", "\u096d", "\u096e", "\u096f",
                "\u095e\u094d", "\u0958", "\u0959", "\u0959\u094d", "\u095a", "\u091c\u093c\u094d", "\u095b", "\u095c",
                "\u095d", "\u095e", "\u095f", "\u0931", "\u0929", "\u0924\u094d\u0924", "\u0924\u094d\u0924\u094d",
                "\u0915\u094d\u0924", "\u0926\u0943", "\u0915\u0943", "\u0928\u094d\u0928", "\u0928\u094d\u0928\u094d",
                "=k", "f=", "\u0939\u094d\u0928", "\u0939\u094d\u092f", "\u0939\u0943", "\u0939\u094d\u092e",
                "\u0939\u094d\u0930", "\u0939\u094d", "\u0926\u094d\u0926", "\u0915\u094d\u0937",
                "\u0915\u094d\u0937\u094d", "\u0924\u094d\u0930", "\u0924\u094d\u0930\u094d", "\u091b\u094d\u092f",
                "\u091f\u094d\u092f", "\u0920\u094d\u092f", "\u0921\u094d\u092f", "\u0922\u094d\u092f",
                "\u0926\u094d\u092f", "\u091c\u094d\u091e", "\u0926\u094d\u0935", "\u0936\u094d\u0930",
                "\u091f\u094d\u0930", "\u0921\u094d\u0930", "\u0922\u094d\u0930", "\u091b\u094d\u0930",
                "\u0915\u094d\u0930", "\u092b\u094d\u0930", "\u0930\u094d\u0926\u094d\u0930", "\u0926\u094d\u0930",
                "\u092a\u094d\u0930", "\u092a\u094d\u0930", "\u0917\u094d\u0930", "\u0930\u0941", "\u0930\u0942",
                "\u0911", "\u0913", "\u0914", "\u0906", "\u0905", "\u0908\u0902", "\u0908", "\u0908", "\u0907",
                "\u0909", "\u090a", "\u0910", "\u090f", "\u090b", "\u0915\u094d\u0915", "\u0915", "\u0915",
                "\u0915\u094d", "\u0916", "\u0916", "\u0916\u094d", "\u0917", "\u0917", "\u0917\u094d", "\u0918",
                "\u0918", "\u0918\u094d", "\u0919", "\u091a", "\u091a", "\u091a\u094d", "\u091b", "\u091c", "\u091c",
                "\u091c\u094d", "\u091d", "\u091d\u094d", "\u091e", "\u091f\u094d\u091f", "\u091f\u094d\u0920",
                "\u091f", "\u0920", "\u0921\u094d\u0921", "\u0921\u094d\u0922", "\u0921\u093c", "\u0922\u093c",
                "\u0921", "\u0922", "\u0923", "\u0923\u094d", "\u0924", "\u0924", "\u0924\u094d", "\u0925",
                "\u0925\u094d", "\u0926\u094d\u0927", "\u0926", "\u0927", "\u0927", "\u0927\u094d", "\u0927\u094d",
                "\u0927\u094d", "\u0928", "\u0928", "\u0928\u094d", "\u092a", "\u092a", "\u092a\u094d", "\u092b",
                "\u092b\u094d", "\u092c", "\u092c", "\u092c\u094d", "\u092d", "\u092d\u094d", "\u092e", "\u092e",
                "\u092e\u094d", "\u092f", "\u092f\u094d", "\u0930", "\u0932", "\u0932", "\u0932\u094d", "\u0933",
                "\u0935", "\u0935", "\u0935\u094d", "\u0936", "\u0936\u094d", "\u0937", "\u0937\u094d", "\u0938",
                "\u0938", "\u0938\u094d", "\u0939", "\u0940\u0902", "\u094d\u0930", "\u0926\u094d\u0926",
                "\u091f\u094d\u091f", "\u091f\u094d\u0920", "\u0921\u094d\u0921", "\u0915\u0943", "\u092d",
                "\u094d\u092f", "\u0921\u094d\u0922", "\u091d\u094d", "\u0915\u094d\u0930", "\u0924\u094d\u0924\u094d",
                "\u0936", "\u0936\u094d", "\u0949", "\u094b", "\u094b", "\u094c", "\u094c", "\u093e", "\u0940",
                "\u0941", "\u0942", "\u0943", "\u0947", "\u0947", "\u0948", "\u0902", "\u0901", "\u0903", "\u0945",
                "\u093d", "\u093d", "\u093d", "\u093d", "\u094d\u0930", "\u094d", "?", "\u093c", ":", "\u2018",
                "\u2019", "\u201c", "\u201d", ";", "(", ")", "{", "}", "=", "\u0964", ".", "-", "\u00b5", "\u0970", ",",
                "\u094d ", "/", "\u094b", "\u0949", "\u0948\u0902", "\u094d\u0930\u0947", "\u0914", "\u0913", "\u0911"};
        glyphCount = legacyGlyphs.length;
        result = "";
    }

    public LegacyFontConverter() {

    }

/**
 * Returns the Unicode form of text and leaves it in result as well. A null argument throws at
 * text.length().
 */
public String convert(String text)
{
    this.text = text;
    int length = text.length();
    String converted = "";
    int x = 0;
    int t = 1;
    while (t == 1) {
        int end;
        // Since length - length is zero and x starts at 0, this branch is not taken. end becomes
        // the full length, t drops to 0, and the loop runs once over the whole text.
        if (x < length - length) {
            end = x + length;
            while (text.charAt(end) != ' ') {
                end--;
            }
        } else {
            end = length;
            t = 0;
        }
        this.text = text.substring(x, end);
        // applyRules works on the field, not on a parameter, which is why the chunk is stored in
        // this.text first and read back afterwards.
        applyRules();

        converted = converted + this.text;
        this.result = converted;
        x = end;
    }
    return result;
}

    public void applyRules() {
        if (text != "") {
            // Applies the table in index order. The inner loop repeats a pair's replacement until
            // its legacy sequence no longer occurs, which only matters when a replacement creates
            // a new match.
            for (int i = 0; i < glyphCount; i++) {
                int index = 0;
                while (index != -1) {
                    text = text.replace(legacyGlyphs[i], unicodeGlyphs[i]);
                    index = text.indexOf(legacyGlyphs[i]);
                }
            }
            String str = "";
            // These glyphs expand into the "Z" and "f" markers, so they must be rewritten before
            // the passes that move those markers.
            text = text.replace("\u00b1", "Z\u0902");
            text = text.replace("\u00c6", "\u0930\u094df");
            // "f" stands for the short i-matra typed before its consonant; move it after the consonant
            int index = text.indexOf("f");
            while (index != -1) {
                // Swaps the marker with the character after it, e.g. "fक" becomes "कि". replace
                // rewrites every copy of that pair at once, and the search resumes one past the
                // old marker.
                str = "f" + text.charAt(index + 1);
                text = text.replace(str, (text.charAt(index + 1)) + "\u093f");
                index = text.indexOf("f", index + 1);
            }
            // These yield "fa" only after the "f" pass has finished, so that pass cannot swap the
            // f with the a. The next loop moves the pair after its consonant, turning "faक" into
            // क, ि, ं.
            text = text.replace("\u00c7", "fa");
            text = text.replace("\u00c9", "\u0930\u094dfa");
            int index1 = text.indexOf("fa");
            while (index1 != -1) {
                str = "fa" + text.charAt(index1 + 2);
                text = text.replace(str, (text.charAt(index1 + 2)) + "\u093f\u0902");
                index1 = text.indexOf("fa", index1 + 2);
            }
            // Leaves a "Z" after the long i sign so that the reph pass below moves it.
            text = text.replace("\u00ca", "\u0940Z");
            // An i-matra left before a halant belongs after the following consonant
            int j = text.indexOf("\u093f\u094d");
            while (j != -1) {
                // Every copy of the three-character run is rewritten at once, and the search
                // resumes two past the old position.
                str = "\u093f\u094d" + text.charAt(j + 2);
                text = text.replace(str, "\u094d" + (text.charAt(j + 2)) + "\u093f");
                j = text.indexOf("\u093f\u094d", j + 2);
            }

            // "Z" marks a reph typed after its syllable; move it before the syllable as "र्"
            String withReph;
            String withMarker;
            // The loop ends when no "Z" is left or one sits at index 0, where there is no syllable
            // before it to move over.
            int rephIndex = text.indexOf("Z");
            while (rephIndex > 0) {
                int pos = rephIndex - 1;
                char x = text.charAt(pos);
                String vowelSigns = "\u0905 \u0906 \u0907 \u0908 \u0909 \u090a \u090f \u0910 \u0913 \u0914 \u093e \u093f \u0940 \u0941 \u0942 \u0943 \u0947 \u0948 \u094b \u094c \u0902 : \u0901 \u0945";
                // Steps pos left over the vowel letters, vowel signs and other marks in this list
                // until it reaches the character that starts the syllable.
                while (vowelSigns.contains("" + x)) {
                    pos--;
                    x = text.charAt(pos);
                }
                // Extends the syllable back over conjuncts: each halant found before pos pulls in
                // one more consonant, two characters at a time, up to the start of the text.
                if (pos - 1 > 0) {
                    x = text.charAt(pos - 1);
                    while (("\u094d").contains("" + x)) {
                        pos--;
                        pos--;
                        x = pos > 0 ? text.charAt(pos - 1) : ' ';
                    }
                }
                // Length of the syllable between its start and the "Z", e.g. for "कZ" at rephIndex 1
                // and pos 0 this is 1.
                int syllableLength = rephIndex - pos;
                // Prints the text length, syllable start and syllable length to standard output
                // for every reph that is moved.
                System.out.println(text.length() + "--" + pos + "--////" + syllableLength);
                String fromStart = text.substring(pos);
                // The syllable is exactly the characters from pos up to the "Z", so withMarker
                // always matches at that spot.
                String syllable = fromStart.substring(0, syllableLength);
                withReph = ("\u0930\u094d" + syllable);
                withMarker = (syllable + "Z");
                // Every copy of syllable plus "Z" becomes "र्" plus syllable, e.g. "कZ" becomes
                // "र्क". Because the match found above is always among them, each pass removes at
                // least one "Z" before the search restarts from the start.
                text = text.replace(withMarker, withReph);
                rephIndex = text.indexOf("Z");
            }
        }
    }
}
