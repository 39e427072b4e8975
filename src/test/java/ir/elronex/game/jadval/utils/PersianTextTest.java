package ir.elronex.game.jadval.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

/** Persian shaping and the random letters of the answer cells. */
public class PersianTextTest {

    @Test
    public void reshapePicksEachLettersFormFromItsNeighbours() {
        // beh alone, then beh-beh-beh: initial, medial, final
        assertEquals("\uFE8F", PersianReshape.reshape("\u0628"));
        assertEquals("\uFE91\uFE92\uFE90", PersianReshape.reshape("\u0628\u0628\u0628"));
        // Persian letters: peh + gaf + farsi yeh
        assertEquals("\uFB58\uFB95\uFBFD", PersianReshape.reshape("\u067E\u06AF\u06CC"));
        // dal joins only to the right: the beh after it starts anew
        assertEquals("\uFE91\uFEAA\uFE91\uFE90", PersianReshape.reshape("\u0628\u062F\u0628\u0628"));
        // spaces, ZWNJ, hamza and other characters break the join; the order stays logical
        assertEquals("\uFE8F \uFE8F", PersianReshape.reshape("\u0628 \u0628"));
        assertEquals("\uFE8F\u200C\uFE8F", PersianReshape.reshape("\u0628\u200C\u0628"));
        assertEquals("\uFE8F\uFE80\uFE8F", PersianReshape.reshape("\u0628\u0621\u0628"));
        assertEquals("a\uFE8Fb", PersianReshape.reshape("a\u0628b"));
    }

    @Test
    public void reshapeJoinsLamAndAlefIntoOneLigature() {
        assertEquals("\uFEFB", PersianReshape.reshape("\u0644\u0627"));
        // after a joining letter the ligature takes its final form, and the next letter starts anew
        assertEquals("\uFE91\uFEFC\uFE8F", PersianReshape.reshape("\u0628\u0644\u0627\u0628"));
        assertEquals("\uFEF5", PersianReshape.reshape("\u0644\u0622"));
        // lam before another letter stays a lam
        assertEquals("\uFEDF\uFE90", PersianReshape.reshape("\u0644\u0628"));
    }

    @Test
    public void randomCharsHoldTheDefaultAndDistinctOthers() {
        Set<Character> firsts = new HashSet<>();
        for (int run = 0; run < 50; run++) {
            char[] chars = Fa.getRandomChars(32, '\u0628');
            Set<Character> distinct = new HashSet<>();
            for (char c : chars) distinct.add(c);
            assertEquals(32, distinct.size());
            assertTrue(distinct.contains('\u0628'));
            firsts.add(chars[0]);
        }
        // shuffled: the default letter is not always first
        assertTrue(firsts.size() > 1);
        assertEquals(1, Fa.getRandomChars(1, '\u0628').length);
        assertTrue(Fa.getGlyphs().indexOf('\uFEFB') >= 0);
    }
}
