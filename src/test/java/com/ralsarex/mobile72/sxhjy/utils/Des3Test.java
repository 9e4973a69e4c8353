/*
 * Checks Des3 under Robolectric against fixed ciphertexts. One encode must give a known Base64
 * string. Two decodes must give the same text, one of them with the Base64 broken up by spaces and
 * a newline.
 */
package com.ralsarex.mobile72.sxhjy.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Des3Test {

    // made with: openssl enc -des-ede3-cbc -K <hex of the key constant> -iv <hex of "01234567"> -base64
    @Test
    public void encodesWithTheEncodeKeyAndDecodesWithTheDecodeKey() throws Exception {
        assertEquals("VQgKrgycG9YfY9DCoAWFAA==", Des3.encode("和教育 3DES"));
        assertEquals("作业已布置，请查收。", Des3.decode("A6JkI8kGDQI+1iGMk5jyphub55R6hqw8w1RexkakufM="));
        // the text may come in space-separated lines, as Des3.main's does
        assertEquals("作业已布置，请查收。", Des3.decode("A6JkI8kGDQI+1iGM k5jyphub55R6hqw8 \nw1RexkakufM="));
    }
}
