/*
 * Unit checks for pure helpers that need no started app. They cover the Alipay scan link, the
 * device-id match, file names taken from URLs and splitting a list of numbers.
 */
package com.wb.ztx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.qk.NDownload;
import com.qk.NPhoneInfo;
import com.qk.NTongLian;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {
    @Test
    public void alipayScanLinkEncodesTheQrCodeTwice() {
        // "?_s=web-other" is appended to the QR URL, which is encoded twice: ":" first becomes
        // %3A, then the "%" turns it into %253A.
        assertEquals("https://ds.alipay.com/?from=mobilecodec&scheme="
                        + "alipays%3A%2F%2Fplatformapi%2Fstartapp%3FsaId%3D10000007%26clientVersion%3D3.7.0.0718"
                        + "%26qrcode%3Dhttps%253A%252F%252Fqr.alipay.com%252Fabc%253F_s%253Dweb-other",
                new NTongLian().alipayScanToApp("https://qr.alipay.com/abc"));
    }

    @Test
    public void deviceIdCountsWhenItIsTheFirstImeiOrTheMeid() {
        // HasDeviceId1 is true when _DeviceId equals either _imei1 or _meid; any third value is
        // false.
        NPhoneInfo._imei1 = "861234567890123";
        NPhoneInfo._meid = "A0000012345678";
        NPhoneInfo._DeviceId = "861234567890123";
        assertTrue(NPhoneInfo.HasDeviceId1());
        NPhoneInfo._DeviceId = "A0000012345678";
        assertTrue(NPhoneInfo.HasDeviceId1());
        NPhoneInfo._DeviceId = "990000862471854";
        assertFalse(NPhoneInfo.HasDeviceId1());
    }

    @Test
    public void fileNameIsTheLastPathPart() {
        // The query string is dropped, and a last segment with no extension is returned as it is.
        assertEquals("game.apk", NDownload.GetFileName("https://cdn.example/dl/game.apk?v=2"));
        assertEquals("game", NDownload.GetFileName("https://cdn.example/dl/game"));
    }

    @Test
    public void splitLongRejectsAnEmptyPiece() {
        // The empty piece between the two commas fails Long parsing, and the exception reaches the
        // caller.
        assertThrows(NumberFormatException.class, () -> NApp.Split_Long("100,,200", ","));
    }
}
