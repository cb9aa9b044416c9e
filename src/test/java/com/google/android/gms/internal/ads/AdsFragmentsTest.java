package com.google.android.gms.internal.ads;

import static org.junit.Assert.*;

import android.net.Uri;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdsFragmentsTest {
    @Test
    public void fourCharacterCodes() {
        // c renders the int as four characters, high byte first: 0x66 0x74 0x79 0x70 gives "ftyp".
        // b gives the top byte, 0x66.
        assertEquals("ftyp", I1.c(0x66747970));
        assertEquals(0x66, I1.b(0x66747970));
        I1 box = new I1(0x66747970) {};
        assertEquals("ftyp", box.toString());
        assertTrue(box.a(0x66000000));
        assertFalse(box.a(0x01000000));
    }

    // A source that records what reaches it.
    static final class Source implements NF {
        final List<String> calls = new ArrayList<>();

        public void a(JI listener) { calls.add("listener"); }
        public long j(pH spec) { calls.add("open " + spec.a); return 42; }
        /**
         * Writing at offset checks that the reader passes offset through unchanged.
         */
        public int l(byte[] buffer, int offset, int length) { buffer[offset] = 7; calls.add("read " + length); return 1; }
        public Uri zzc() { return Uri.parse("http://redirected/"); }
        public void zzd() { calls.add("close"); }
        public Map zze() { return Collections.emptyMap(); }
    }

    @Test
    public void passesThroughToItsSource() throws IOException {
        Source source = new Source();
        II reader = new II(source);
        // Before j, g is Uri.EMPTY; after it, g holds the source's zzc URI, not the URI that was
        // asked for.
        assertEquals(Uri.EMPTY, reader.g);
        reader.a(new JI() {});
        assertEquals(42, reader.j(new pH(Uri.parse("http://asked/"))));
        assertEquals(Uri.parse("http://redirected/"), reader.g);
        byte[] buffer = new byte[4];
        assertEquals(1, reader.l(buffer, 2, 2));
        assertEquals(7, buffer[2]);
        reader.zzd();
        assertEquals(List.of("listener", "open http://asked/", "read 2", "close"), source.calls);
    }

    @Test
    public void providerGivesTheFieldItsIndexNames() {
        kl owner = new kl();
        Object[] fields = new Object[14];
        // Distinct values, fielda to fieldn, let each field be told apart.
        for (int i = 0; i < 14; i++) fields[i] = "field" + (char) ('a' + i);
        owner.a = fields[0]; owner.b = fields[1]; owner.c = fields[2]; owner.d = fields[3]; owner.e = fields[4];
        owner.f = fields[5]; owner.g = fields[6]; owner.h = fields[7]; owner.i = fields[8]; owner.j = fields[9];
        owner.k = fields[10]; owner.l = fields[11]; owner.m = fields[12]; owner.n = fields[13];
        // The letter at each index is the field ll reads for it: index 0 reads m, index 1 reads a,
        // and so on.
        String names = "mahidcfgjelnkb";
        for (int index = 0; index < 14; index++) {
            assertEquals("field" + names.charAt(index), new ll(owner, index).zzb());
        }
    }
}
