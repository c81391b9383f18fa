package com.valmetor.peiqi.yizhi.kuailexiaoji.Chicken.Util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** The ad config parser and the ids its getters give. */
@RunWith(RobolectricTestRunner.class)
public class AdConfigTest {
    /**
     * Builds a config with every key the parser needs. Without withCustomAd the "custom_ad" key is
     * left out, and the test below shows that this makes parsing fail.
     */
    private static String config(String banners, boolean withCustomAd) {
        return "{\"google_ads\": {"
                + "\"show_banner_ad\": false, \"banners\": " + banners + ","
                + "\"show_insert_ad\": true, \"show_insert_start\": 3, \"show_insert_rate\": 40,"
                + "\"inserts\": [{\"unitId\": \"i1\", \"appId\": \"ia1\"}],"
                + "\"show_video_ad\": true, \"videos\": [{\"unitId\": \"v1\", \"appId\": \"va1\"}]}"
                + (withCustomAd ? ", \"custom_ad\": {\"version\": 7, \"package_id\": \"com.example.more\"}" : "")
                + "}";
    }

    private static final String TWO_BANNERS =
            "[{\"unitId\": \"b1\", \"appId\": \"a1\"}, {\"unitId\": \"b2\", \"appId\": \"a2\"}]";

    @Test
    public void fullConfigSetsFlagsNumbersAndOneIdPairPerKind() {
        AdManager ads = new AdManager();
        String json = config(TWO_BANNERS, true);
        assertTrue(ads.ParseAdConfig(json));

        assertFalse(ads.showBannerAd());
        assertTrue(ads.showInsertAd());
        assertTrue(ads.showVideoAd());
        assertEquals(3, ads.showInsertStart());
        assertEquals(40, ads.showInsertRate());
        assertEquals(7, ads.customAdVersion());
        assertEquals("com.example.more", ads.customAdPackageId());
        // The banner pair is picked from the list, so either one may come. Only its unit id and
        // app id must belong to the same entry.
        String bannerUnit = ads.GetGoogleBannerUnitId();
        assertEquals(bannerUnit.equals("b1") ? "a1" : "a2", ads.GetGoogleBannerAppId());
        assertTrue(Arrays.asList("b1", "b2").contains(bannerUnit));
        assertEquals("i1", ads.GetGoogleInsertUnitId());
        assertEquals("ia1", ads.GetGoogleInsertAppId());
        assertEquals("v1", ads.GetGoogleVideoUnitId());
        assertEquals("va1", ads.GetGoogleVideoAppId());
        // The raw text is kept exactly as given.
        assertEquals(json, ads.GetJsonData());
    }

    @Test
    public void configMissingAKeyFailsAndKeepsWhatWasSetBefore() {
        AdManager ads = new AdManager();
        assertTrue(ads.ParseAdConfig(config(TWO_BANNERS, true)));

        // Keys are applied as they are read. The banners are already replaced when the missing
        // custom_ad fails the parse, while the old custom_ad version of 7 stays.
        assertFalse(ads.ParseAdConfig(config("[{\"unitId\": \"b3\", \"appId\": \"a3\"}]", false)));
        assertEquals("b3", ads.GetGoogleBannerUnitId());
        assertEquals(7, ads.customAdVersion());
    }

    @Test
    public void bannersWithEmptyOrMissingKeysAreSkippedAndLeaveBuiltInIds() {
        AdManager ads = new AdManager();
        assertTrue(ads.ParseAdConfig(config(
                "[{\"unitId\": \"\", \"appId\": \"a1\"}, {\"unitId\": \"b2\"}]", true)));
        // Both entries are skipped, one with an empty unit id and one with no app id, so the
        // built-in ids remain.
        assertTrue(ads.GetGoogleBannerUnitId().startsWith("YOUR_BANNER_UNIT_ID_"));
        assertEquals("YOUR_ADMOB_APP_ID", ads.GetGoogleBannerAppId());
    }
}
