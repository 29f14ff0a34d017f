/*
 * Loads a locale-specific subtitle XML asset and turns each p element into a SubtitleCue, then
 * returns the cues sorted. getInstance stores the caller's context in a static field, and
 * parseSubtitles reads both the locale string and the asset through it, so getInstance must be
 * called first. The locale "en", a missing asset and a parse error each yield null rather than an
 * empty list.
 */
package com.ixbetia.golfsense.util;

import android.content.Context;
import android.text.TextUtils;

import com.ixbetia.videoplayer.model.SubtitleCue;
import com.ixbetia.ztennis.R;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * This Class provides a set of methods used to parse subtitles.
 *
 */
public class SubtitleParser {

    static Context context = null;
    private String tag = SubtitleParser.class.getSimpleName();
    private static SubtitleParser instance;

    private SubtitleParser() {
    }

    public static SubtitleParser getInstance(Context context) {
        if(instance == null) {
            instance = new SubtitleParser();
        }
        // Overwritten on every call, so the most recent caller's context is the one used.
        SubtitleParser.context = context;
        return instance;
    }

    public ArrayList parseSubtitles(String path) {
        ArrayList pCuts = null;
        String local = context.getString(R.string.trainingCenterLocale);
        if ("en".equals(local)) {
            return pCuts;
        }

        XmlPullParserFactory pullParserFactory ;
        XmlPullParser parser ;
        InputStream stream = null;
        try {
            stream = openSubtitleStream(path, local);
            if (stream == null) {
                return pCuts;
            }
            pullParserFactory = XmlPullParserFactory.newInstance();
            // With namespace awareness, getName returns the local name, so a prefixed element such
            // as tt:p still matches "p".
            pullParserFactory.setNamespaceAware(true);

            parser = pullParserFactory.newPullParser();
            parser.setInput(stream, "UTF-8");

            int eventType = parser.getEventType();
            // The last style element seen before a p supplies that cue's fontSize and styleId.
            // These values are not reset between cues.
            String styleId = null, fontSize = null;
            SubtitleCue tmpCut = null;
            // only handed out once the whole document has been parsed
            ArrayList parsedCuts = null;

            // Collects every TEXT event between a p start tag and its end tag, including text
            // inside nested elements, and is cleared when the p closes.
            String text = "";

            while (eventType != XmlPullParser.END_DOCUMENT){
                switch (eventType){
                    case XmlPullParser.START_DOCUMENT:
                        parsedCuts = new ArrayList();
                        System.out.println("Start document");
                        break;
                    case XmlPullParser.START_TAG:
                        if ("style".equals(parser.getName())) {
                            fontSize = parser.getAttributeValue(null, "fontSize");
                            styleId = parser.getAttributeValue(null, "id");
                        } else if ("p".equals(parser.getName())) {
                            tmpCut = new SubtitleCue();
                            tmpCut.setBeginTime(parser.getAttributeValue(null, "begin"));
                            tmpCut.setEndTime(parser.getAttributeValue(null, "end"));
                            tmpCut.setFontSize(fontSize);
                            tmpCut.setStyleId(styleId);
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        if ("p".equals(parser.getName())) {
                            if (text == null) {
                                text = "";
                            }
                            tmpCut.setText(text);
                            parsedCuts.add(tmpCut);
                            text = "";
                            tmpCut = null;
                        }
                        break;
                    case XmlPullParser.TEXT:
                        String txt = parser.getText();
                        if (!TextUtils.isEmpty(txt)) {
                            // Removes line breaks and deletes each run of three spaces, which
                            // strips indentation. For example, "\n      Hello" becomes "Hello".
                            txt = txt.contains("\n")
                                    ? txt.replaceAll("\\n", "").replaceAll("   ", "")
                                    : txt.replaceAll("   ", "");
                            text += txt;
                        }
                        break;
                }
                eventType = parser.next();
            }
            if (parsedCuts != null && parsedCuts.size() > 0) {
                // Orders the cues by SubtitleCue's natural ordering.
                Collections.sort(parsedCuts);
            }
            pCuts = parsedCuts;
        }catch (Exception e){
            e.printStackTrace();
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return pCuts;
    }

    private InputStream openSubtitleStream(String path, String local) {
        // Any locale containing Hans maps to the folder zh, and any containing Hant maps to zh-TW;
        // other values are used as they are. For path intro and locale zh-Hans, the asset is
        // training_center/subtitles/zh/intro.zh.xml. If opening fails, null is returned.
        if (local.contains("Hans")) {
            local = "zh";
        } else if (local.contains("Hant")) {
            local = "zh-TW";
        }
        InputStream stream = null;
        try {
            stream = context.getAssets().open("training_center/subtitles/"+local+"/"+path+"."+local+".xml");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return stream;
    }
}
