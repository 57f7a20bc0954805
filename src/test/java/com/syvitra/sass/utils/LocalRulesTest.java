/*
 * Robolectric unit tests of the app's local helpers, without any screen: the search-history table,
 * the DES-encrypted account in shared preferences, MD5 hex strings, file-size and time-ago
 * formatting, the phone-number check, the rounded-corner transformation id, and the VideoParser
 * HTML helpers. Each test builds its own state from the Robolectric application.
 */
package com.syvitra.sass.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.syvitra.sass.search.SearchHistoryOpenHelper;
import com.syvitra.sass.utils.crypto.DesCrypto;
import com.syvitra.sass.utils.crypto.Md5Util;
import com.syvitra.sass.utils.rounded.RoundedCornersTransformation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;

/** The local rules the app's screens rest on: search history, stored account, request sign, sizes, video tags. */
@RunWith(RobolectricTestRunner.class)
public class LocalRulesTest {

    /**
     * Returns the new row id, or -1 when SQLiteDatabase.insert fails, for example on a constraint
     * conflict.
     */
    private long insertWord(SQLiteDatabase db, String word) {
        ContentValues values = new ContentValues();
        values.put("searchWord", word);
        return db.insert("history", null, values);
    }

    @Test
    public void searchHistoryKeepsEachWordOnceUntilCleared() {
        SQLiteDatabase db = new SearchHistoryOpenHelper(RuntimeEnvironment.getApplication()).getWritableDatabase();
        assertTrue(insertWord(db, "营销") > 0);
        assertTrue(insertWord(db, "新闻") > 0);
        // A repeated word gives -1 instead of an exception or a second row, so the table must
        // refuse duplicates.
        assertEquals(-1, insertWord(db, "营销"));
        Cursor cursor = db.rawQuery("select * from history", null);
        assertEquals(2, cursor.getCount());
        cursor.close();
        db.execSQL("DELETE FROM history");
        cursor = db.rawQuery("select * from history", null);
        assertEquals(0, cursor.getCount());
        cursor.close();
        db.close();
    }

    @Test
    public void storedAccountIsDesEncryptedAndZeroWhenNobodyIsStored() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // With nothing stored, the account reads as the string "0", not null.
        assertEquals("0", SharedPrefUtils.getAccount(context));
        String cipher = DesCrypto.encrypt("13800000001", "YOUR_KEY");
        assertEquals("13800000001", DesCrypto.decrypt(cipher, "YOUR_KEY"));
        // Writes straight to the "user_db" file under the keys that SharedPrefUtils reads; commit
        // is synchronous, so the reads below see the values.
        context.getSharedPreferences("user_db", Context.MODE_PRIVATE).edit()
                .putString("account", cipher).putString("ps", DesCrypto.encrypt("hash", "YOUR_KEY")).commit();
        assertEquals("13800000001", SharedPrefUtils.getAccount(context));
        assertEquals("hash", SharedPrefUtils.getPassword(context));
        // A value encrypted under another key does not decrypt to the account.
        context.getSharedPreferences("user_db", Context.MODE_PRIVATE).edit()
                .putString("account", DesCrypto.encrypt("13800000001", DesCrypto.SECRET_KEY)).commit();
        // The helper decrypts with the "YOUR_KEY" key used above, so a value made with SECRET_KEY
        // must read back as something other than the account.
        assertTrue(!"13800000001".equals(SharedPrefUtils.getAccount(context)));
    }

    @Test
    public void md5IsLowercaseHexWithLeadingZeros() {
        // Standard MD5 test vectors, checked as 32 lowercase hex characters.
        assertEquals("d41d8cd98f00b204e9800998ecf8427e", Md5Util.md5(""));
        assertEquals("900150983cd24fb0d6963f7d28e17f72", Md5Util.md5("abc"));
        // The parts concatenate to the string "1421700000000000"; any input gives 32 characters.
        assertEquals(32, Md5Util.md5("1" + "4" + "2" + 1700000000000L).length());
    }

    @Test
    public void fileSizesAreFormattedPerUnit() {
        // Below 1024 the value keeps one decimal with "Byte"; from KB up it keeps two decimals:
        // 1536/1024 = 1.5 gives "1.50KB", and 2 × 1024⁴ gives "2.00TB".
        assertEquals("512.0Byte", CacheUtils.formatFileSize(512));
        assertEquals("1.50KB", CacheUtils.formatFileSize(1536));
        assertEquals("2.25MB", CacheUtils.formatFileSize(2.25 * 1024 * 1024));
        assertEquals("1.01GB", CacheUtils.formatFileSize(1.005 * 1024 * 1024 * 1024));
        assertEquals("2.00TB", CacheUtils.formatFileSize(2.0 * 1024 * 1024 * 1024 * 1024));
    }

    @Test
    public void timeAgoAndPhoneNumbers() {
        // Each offset has one second added, so the elapsed time sits just past a whole minute,
        // hour or day rather than on the boundary.
        long now = System.currentTimeMillis();
        assertEquals("刚刚", CommonUtils.formatTimeAgo(now - 20 * 1000L));
        assertEquals("5分钟前", CommonUtils.formatTimeAgo(now - 5 * 60 * 1000L - 1000));
        assertEquals("3小时前", CommonUtils.formatTimeAgo(now - 3 * 3600 * 1000L - 1000));
        assertEquals("2天前", CommonUtils.formatTimeAgo(now - 2 * 86400 * 1000L - 1000));
        // Forty days back is past the relative range, so the result is the month-day date itself.
        long old = now - 40 * 86400 * 1000L;
        assertEquals(new java.text.SimpleDateFormat("MM-dd").format(old), CommonUtils.formatTimeAgo(old));
        // Eleven digits starting 13 or 18 pass; a 12 prefix, ten digits and a "+86" prefix are all
        // refused.
        assertTrue(CommonUtils.isPhoneNumber("13800000001"));
        assertTrue(CommonUtils.isPhoneNumber("18912345678"));
        assertTrue(!CommonUtils.isPhoneNumber("12800000001"));
        assertTrue(!CommonUtils.isPhoneNumber("1380000000"));
        assertTrue(!CommonUtils.isPhoneNumber("+8613800000001"));
    }

    @Test
    public void roundedCornersKeepTheirOwnRadius() {
        Context context = RuntimeEnvironment.getApplication();
        RoundedCornersTransformation small = new RoundedCornersTransformation(context, 4);
        // A second instance with another radius must not change the first one's id, so the radius
        // belongs to each instance.
        new RoundedCornersTransformation(context, 10);
        float density = Resources.getSystem().getDisplayMetrics().density;
        // The id is the class name plus the radius in pixels; at density 2.0 a 4 dp radius gives
        // the suffix 8.
        assertEquals(RoundedCornersTransformation.class.getName() + Math.round(4 * density), small.getId());
    }

    @Test
    public void videoTagBuiltByTheEditorIsFoundReadAndRemoved() {
        // The attributes are unquoted, as the editor writes them; the URL comes from src and the
        // cover from title.
        String html = "<div><video width=100% controls=controls preload=auto src=\"http://h/v.mp4\" title=\"http://h/c.jpg\"></div><p>正文</p>";
        String tag = VideoParser.getVideoTags(html).get(0);
        assertEquals(Collections.singletonList("http://h/v.mp4"), VideoParser.getVideoUrls(tag));
        assertEquals(Collections.singletonList("http://h/c.jpg"), VideoParser.getVideoTitles(tag));
        // Removal takes the whole video tag up to its closing '>' and leaves the surrounding HTML
        // as it is.
        assertEquals("<div></div><p>正文</p>", VideoParser.removeVideoTags(html));
        // A tag with only a src to a .webm file is not found.
        assertEquals(Collections.emptyList(), VideoParser.getVideoTags("<video src=\"a.webm\">"));
        // Drops every digit, the port's and the path's alike.
        assertEquals("http://host:/a", VideoParser.removeDigits("http://host:8787/a1"));
        // Matching src ignores case and returns the URLs in document order.
        assertEquals(Arrays.asList("a", "b"), VideoParser.getVideoUrls("src=\"a\" SRC=\"b\""));
    }
}
