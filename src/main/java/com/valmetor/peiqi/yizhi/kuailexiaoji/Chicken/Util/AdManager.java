/*
 * Holds ad settings for banner, insert and video ads, plus a custom ad entry, read from a JSON
 * config and exposed through getters on one shared, lazily created instance. ParseAdConfig fills
 * the fields section by section. The unit and app id getters return placeholder values while no
 * parsed id is stored. A JSONException partway through leaves earlier sections updated and later
 * ones at their previous values. Each ad list picks one valid entry at random on every parse.
 */
package com.valmetor.peiqi.yizhi.kuailexiaoji.Chicken.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdManager {
    /**
     * Shared instance, created on the first GetInstance call.
     */
    private static AdManager g_adManager;
    /**
     * Holds the last config text that produced at least one usable id pair in any section, and
     * stays empty until then.
     */
    private String      m_adJsonData = "";
    /**
     * Before any parse, banners are shown while insert and video ads are off.
     */
    private boolean     m_showBannerAd = true;
    private String      m_bannerGoogleAppId = "";
    private String      m_bannerGoogleUnitId = "";

    private boolean     m_showInsertAd = false;
    private String      m_insertGoogleAppId = "";
    private String      m_insertGoogleUnitId = "";

    private boolean     m_showVideoAd  = false;
    private String      m_videoGoogleAppId = "";
    private String      m_videoGoogleUnitId = "";

    private String      m_customAdPackageId  = "";
    private int         m_customAdVersion = 0;

    /**
     * Both default to 80 until a parse overwrites them, and are stored and returned here without
     * any range check.
     */
    private int         m_showInsertRate = 80;
    private int         m_showInsertStart = 80;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static AdManager GetInstance(){
        if (g_adManager == null){
            g_adManager = new AdManager();
        }
        return g_adManager;
    }
    /**
     * With no parsed unit id, nextInt(3) yields 0, 1 or 2, mapping to placeholder _1, _2 or _3.
     * Each call draws again, so two calls can return different ids.
     */
    public String GetGoogleBannerUnitId(){
        if (!m_bannerGoogleUnitId.isEmpty()){
            return m_bannerGoogleUnitId;
        }
        Random random = new Random();
        int num = random.nextInt(3);
        if (num < 1){
            return "YOUR_BANNER_UNIT_ID_1";
        } else if (num < 2){
            return "YOUR_BANNER_UNIT_ID_2";
        } else {
            return "YOUR_BANNER_UNIT_ID_3";
        }
    }

    /**
     * Unlike the unit id, the app id fallback is a single fixed placeholder.
     */
    public String GetGoogleBannerAppId(){
        if (!m_bannerGoogleAppId.isEmpty()){
            return m_bannerGoogleAppId;
        }
        return "YOUR_ADMOB_APP_ID";
    }

    /**
     * Falls back to a random placeholder the same way as the banner getter.
     */
    public String GetGoogleInsertUnitId(){
        if (!m_insertGoogleUnitId.isEmpty()){
            return m_insertGoogleUnitId;
        }
        Random random = new Random();
        int num = random.nextInt(3);
        if (num < 1){
            return "YOUR_INSERT_UNIT_ID_1";
        } else if (num < 2){
            return "YOUR_INSERT_UNIT_ID_2";
        } else {
            return "YOUR_INSERT_UNIT_ID_3";
        }
    }

    public String GetGoogleInsertAppId(){
        if (!m_insertGoogleAppId.isEmpty()){
            return m_insertGoogleAppId;
        }
        return "YOUR_ADMOB_APP_ID";
    }

    /**
     * Falls back to a random placeholder the same way as the banner getter.
     */
    public String GetGoogleVideoUnitId(){
        if (!m_videoGoogleUnitId.isEmpty()){
            return m_videoGoogleUnitId;
        }
        Random random = new Random();
        int num = random.nextInt(3);
        if (num < 1){
            return "YOUR_VIDEO_UNIT_ID_1";
        } else if (num < 2){
            return "YOUR_VIDEO_UNIT_ID_2";
        } else {
            return "YOUR_VIDEO_UNIT_ID_3";
        }
    }

    public String GetGoogleVideoAppId(){
        if (!m_videoGoogleAppId.isEmpty()){
            return m_videoGoogleAppId;
        }
        return "YOUR_ADMOB_APP_ID";
    }


    /**
     * Returns false on any JSONException, such as invalid text, a missing required key or a wrong
     * value type. Fields assigned before the failing key keep their new values.
     */
    public boolean ParseAdConfig(String jsonDataText){
        try {
            JSONObject jsonObj = new JSONObject(jsonDataText);
            JSONObject googleAds = jsonObj.getJSONObject("google_ads");
            // banner
            m_showBannerAd = googleAds.getBoolean("show_banner_ad");
            // getJSONArray throws when "banners" is missing, so the parse stops here and only
            // m_showBannerAd has changed.
            JSONArray googleBanners = googleAds.getJSONArray("banners");
            List<HashMap<String, String>> bannerList = new ArrayList<>();
            for (int i = 0; i < googleBanners.length(); i++) {
                // getJSONObject throws for an entry that is not an object, which aborts the whole
                // parse rather than skipping that entry.
                JSONObject items = googleBanners.getJSONObject(i);
                if (items != null) {
                    // optString returns an empty string for an absent key, so an entry lacking
                    // either id is dropped by the check below.
                    String unitId = items.optString("unitId");
                    String appId = items.optString("appId");
                    if (!unitId.isEmpty() && !appId.isEmpty()) {
                        HashMap<String, String> one = new HashMap<>();
                        one.put("unitId", unitId);
                        one.put("appId", appId);
                        bannerList.add(one);
                    }
                }
            }
            // Picks one valid entry uniformly: with three entries, nextInt(3) gives index 0 to 2.
            // An empty list leaves the previous ids, so the getters keep returning the earlier ids
            // or their placeholders.
            if (!bannerList.isEmpty()){
                Random random = new Random();
                int num = random.nextInt(bannerList.size());
                m_bannerGoogleUnitId = bannerList.get(num).get("unitId");
                m_bannerGoogleAppId = bannerList.get(num).get("appId");
                // Stored only when this section had a usable entry.
                m_adJsonData =  jsonDataText;
            }
            // insert
            m_showInsertAd = googleAds.getBoolean("show_insert_ad");
            // Both ints are required, and a missing one returns false after the banner settings
            // were already applied.
            m_showInsertStart = googleAds.getInt("show_insert_start");
            m_showInsertRate = googleAds.getInt("show_insert_rate");
            JSONArray googleInserts = googleAds.getJSONArray("inserts");
            List<HashMap<String, String>> insertList = new ArrayList<>();
            for (int i = 0; i < googleInserts.length(); i++) {
                JSONObject items = googleInserts.getJSONObject(i);
                if (items != null) {
                    String unitId = items.optString("unitId");
                    String appId = items.optString("appId");
                    if (!unitId.isEmpty() && !appId.isEmpty()) {
                        HashMap<String, String> one = new HashMap<>();
                        one.put("unitId", unitId);
                        one.put("appId", appId);
                        insertList.add(one);
                    }
                }
            }
            // Same random pick as for banners, applied to the insert ids.
            if (!insertList.isEmpty()){
                Random random = new Random();
                int num = random.nextInt(insertList.size());
                m_insertGoogleUnitId = insertList.get(num).get("unitId");
                m_insertGoogleAppId = insertList.get(num).get("appId");
                m_adJsonData =  jsonDataText;
            }
            //video
            m_showVideoAd = googleAds.getBoolean("show_video_ad");
            JSONArray googleVideos = googleAds.getJSONArray("videos");
            List<HashMap<String, String>> videoList = new ArrayList<>();
            for (int i = 0; i < googleVideos.length(); i++) {
                JSONObject items = googleVideos.getJSONObject(i);
                if (items != null) {
                    String unitId = items.optString("unitId");
                    String appId = items.optString("appId");
                    if (!unitId.isEmpty() && !appId.isEmpty()) {
                        HashMap<String, String> one = new HashMap<>();
                        one.put("unitId", unitId);
                        one.put("appId", appId);
                        videoList.add(one);
                    }
                }
            }
            // Same random pick as for banners, applied to the video ids.
            if (!videoList.isEmpty()){
                Random random = new Random();
                int num = random.nextInt(videoList.size());
                m_videoGoogleUnitId = videoList.get(num).get("unitId");
                m_videoGoogleAppId = videoList.get(num).get("appId");
                m_adJsonData =  jsonDataText;
            }
            //custom_ad
            JSONObject customAd = jsonObj.getJSONObject("custom_ad");
            m_customAdVersion = customAd.getInt("version");
            m_customAdPackageId = customAd.getString("package_id");

        } catch (JSONException e){
            return false;
        }
        return true;
    }

    /**
     * Returns an empty string until some parse has supplied at least one valid id pair.
     */
    public String GetJsonData(){
        return m_adJsonData;
    }
    public boolean showInsertAd(){
        return m_showInsertAd;
    }
    public boolean showBannerAd(){
        return m_showBannerAd;
    }
    public boolean showVideoAd(){
        return m_showVideoAd;
    }
    public int customAdVersion(){
        return m_customAdVersion;
    }

    public String customAdPackageId(){
        return m_customAdPackageId;
    }


    public int showInsertStart(){
        return m_showInsertStart;
    }
    public int showInsertRate(){
        return m_showInsertRate;
    }
}
