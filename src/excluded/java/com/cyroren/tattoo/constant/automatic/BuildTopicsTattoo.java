/*
 * Assembles the eight local topics, each with a name and description chosen for the device locale,
 * plus an extended tattoo list. build creates an instance and runs initData, which copies the
 * configured locales into the parallel lang and country arrays. Each getLanguage call then picks
 * one of three strings from those arrays. initData has to run first, since the arrays are null
 * until then. buildPlus is separate: it takes BuildTattoo.build() and appends entries that reuse
 * the topic tattoo ids with different createLocal arguments.
 */
package com.cyroren.tattoo.constant.automatic;

import android.os.Build;
import android.os.LocaleList;

import com.cyroren.tattoo.core.App;
import com.cyroren.tattoo.entity.Tattoo;
import com.cyroren.tattoo.entity.TopicEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class BuildTopicsTattoo {

    /**
     * Each call rereads the locale configuration, so a topic list built after a language change
     * picks up the new strings, while lists built earlier keep the old ones.
     */
    public static List<TopicEntity> build() {
        // The instance exists only to hold the locale arrays for this one build. The anonymous
        // list below captures it, which compiles because the local variable is never reassigned.
        BuildTopicsTattoo builder = new BuildTopicsTattoo();
        builder.initData();
        return new ArrayList<TopicEntity>() {{
            // Arguments run name, description, tag, primary and secondary colour as hex strings,
            // the bg int, then the topic's tattoos. The bg values here are 0 to 3, and ids within
            // a topic are consecutive apart from skipped ids such as 10006 and 10008.
            add(create(builder.getLanguage("Eyes", "\u773c\u775b", "\u773c\u775b"),
                    builder.getLanguage("Mesmerizing eyes", "\u8ff7\u4eba\u7684\u773c\u775b", "\u8ff7\u4eba\u7684\u773c\u775b"),
                    "t_4dc40357", "#D9D4C5", "#EFEDE6", 2, Tattoo.createLocal(10000, 0, 0), Tattoo.createLocal(10001, 0, 0), Tattoo.createLocal(10002, 2, 0),
                    Tattoo.createLocal(10003, 0, 0), Tattoo.createLocal(10004, 0, 0), Tattoo.createLocal(10005, 0, 0),
                    Tattoo.createLocal(10007, 0, 0)));
            add(create(builder.getLanguage("Fish", "\u9b5a", "\u9c7c"), builder.getLanguage("Longing for the ocean", "\u56ae\u5f80\u6d77\u6d0b\u7684\u9b5a", "\u5411\u5f80\u6d77\u6d0b\u7684\u9c7c"),
                    "t_d5aa73f2", "#DDE3E6", "#E9EDEF", 1,
                    Tattoo.createLocal(10009, 0, 0), Tattoo.createLocal(10010, 0, 0), Tattoo.createLocal(10011, 2, 0), Tattoo.createLocal(10012, 0, 0),
                    Tattoo.createLocal(10013, 0, 0), Tattoo.createLocal(10014, 0, 0), Tattoo.createLocal(10015, 0, 0), Tattoo.createLocal(10016, 2, 0)));
            add(create(builder.getLanguage("Girl", "\u5973\u5b69", "\u5973\u5b69"), builder.getLanguage("Girls only", "\u5973\u5b69\u5c08\u5c6c\u7d0b\u8eab", "\u5973\u5b69\u4e13\u5c5e\u7eb9\u8eab"),
                    "t_7360e1cf", "#E2E2E9", "#ECECF1", 3,
                    Tattoo.createLocal(10019, 0, 0), Tattoo.createLocal(10020, 0, 0), Tattoo.createLocal(10021, 0, 0), Tattoo.createLocal(10022, 0, 0),
                    Tattoo.createLocal(10023, 2, 0), Tattoo.createLocal(10024, 0, 0), Tattoo.createLocal(10025, 2, 0)));
            add(create(builder.getLanguage("Heart", "\u611b\u5fc3", "\u7231\u5fc3"), builder.getLanguage("Tattoos with love", "\u6709\u611b\u7684\u7d0b\u8eab", "\u6709\u7231\u7684\u7eb9\u8eab"),
                    "t_8c65eff7", "#DDCBD7", "#E9DDE5", 0,
                    Tattoo.createLocal(10027, 0, 0), Tattoo.createLocal(10028, 0, 0), Tattoo.createLocal(10029, 0, 0), Tattoo.createLocal(10030, 2, 0),
                    Tattoo.createLocal(10031, 0, 0), Tattoo.createLocal(10032, 0, 0), Tattoo.createLocal(10033, 0, 0), Tattoo.createLocal(10034, 2, 0)));
            add(create(builder.getLanguage("Owl", "\u8c93\u982d\u9df9", "\u732b\u5934\u9e70"), builder.getLanguage("Classic owl tattoos", "\u7d93\u5178\u8c93\u982d\u9df9\u7d0b\u8eab", "\u7ecf\u5178\u732b\u5934\u9e70\u7eb9\u8eab"),
                    "t_93c06fc9", "#D1DAE8", "#E1E7F0", 3,
                    Tattoo.createLocal(10036, 0, 0), Tattoo.createLocal(10037, 2, 0), Tattoo.createLocal(10038, 0, 0), Tattoo.createLocal(10039, 0, 0),
                    Tattoo.createLocal(10040, 0, 0), Tattoo.createLocal(10041, 0, 0), Tattoo.createLocal(10042, 0, 0), Tattoo.createLocal(10043, 2, 0)));
            add(create(builder.getLanguage("Roses", "\u73ab\u7470", "\u73ab\u7470"), builder.getLanguage("Beautiful rose tattoos", "\u7f8e\u8277\u73ab\u7470\u7d0b\u8eab", "\u7f8e\u8273\u73ab\u7470\u7eb9\u8eab"),
                    "t_4dcde69b", "#E2C7C7", "#F3E7E7", 0,
                    Tattoo.createLocal(10045, 0, 0), Tattoo.createLocal(10046, 2, 0), Tattoo.createLocal(10047, 0, 0), Tattoo.createLocal(10048, 0, 0),
                    Tattoo.createLocal(10049, 0, 0), Tattoo.createLocal(10050, 0, 0), Tattoo.createLocal(10051, 2, 0), Tattoo.createLocal(10052, 0, 0)));
            add(create(builder.getLanguage("Scenery", "\u98a8\u666f", "\u98ce\u666f"), builder.getLanguage("Scenes on your body", "\u8eab\u4e0a\u7684\u7f8e\u9e97\u98a8\u666f", "\u8eab\u4e0a\u7684\u7f8e\u4e3d\u98ce\u666f"),
                    "t_5f6a686c", "#DDE6E3", "#E9EFED", 3,
                    Tattoo.createLocal(10054, 0, 0), Tattoo.createLocal(10055, 2, 0), Tattoo.createLocal(10056, 0, 0), Tattoo.createLocal(10057, 0, 0),
                    Tattoo.createLocal(10058, 0, 0), Tattoo.createLocal(10059, 0, 0), Tattoo.createLocal(10060, 2, 0), Tattoo.createLocal(10061, 0, 0)));
            add(create(builder.getLanguage("Skull", "\u9ab7\u9acf", "\u9ab7\u9ac5"), builder.getLanguage("Rock 'n Roll", "\u6416\u6efe\u4e0d\u6b7b", "\u6447\u6eda\u4e0d\u6b7b"),
                    "t_a7889272", "#D9D4C5", "#EFEDE6", 0,
                    Tattoo.createLocal(10063, 0, 0), Tattoo.createLocal(10064, 0, 0), Tattoo.createLocal(10065, 2, 0), Tattoo.createLocal(10066, 0, 0),
                    Tattoo.createLocal(10067, 0, 0), Tattoo.createLocal(10068, 2, 0), Tattoo.createLocal(10069, 0, 0), Tattoo.createLocal(10070, 0, 0)));
        }};
    }

    /**
     * Forwards every argument unchanged to TopicEntity.createLocal, with the varargs tattoos
     * arriving as an array.
     */
    private static TopicEntity create(String name,
                                      String desc,
                                      String tag,
                                      String primaryColor,
                                      String secondaryColor,
                                      int bg,
                                      Tattoo... tattoos) {
        return TopicEntity.createLocal(name, desc, tag, primaryColor, secondaryColor, bg, tattoos);
    }

    /**
     * Walks the locales in preference order and returns on the first Chinese one, so the earlier
     * locale decides. Language "zh" with country "CN" gives simp; any other locale whose language
     * lowercases to "zh" gives ta; with no such locale, the result is en. Example: for en-US then
     * zh-TW, "enUS" matches nothing, then "zhTW" fails the first test but "zh" passes the second,
     * so ta is returned.
     */
    private String selectLangString(String en, String ta, String simp) {
        for (int i = 0; i < lang.length; i++) {
            // Concatenating language and country tests both in one exact, case-sensitive
            // comparison. A locale with language zh and an empty country yields "zh" and falls
            // through to the next branch.
            if ("zhCN".equals(lang[i] + country[i])) {
                return simp;
            } else if (lang[i].toLowerCase().equals("zh")) {
                return ta;
            }
        }
        // Reached when no locale has language zh, including when the arrays are empty, so the en
        // text is the default.
        return en;
    }

    /**
     * Passes straight through to selectLangString; build uses this name for every topic name and
     * description.
     */
    private String getLanguage(String en, String ta, String simp) {
        return selectLangString(en, ta, simp);
    }

    /**
     * Parallel arrays filled by initData: index i of each holds the language and country of the
     * same locale, so both must keep the same length.
     */
    private String[] lang, country;

    /**
     * Must run before any getLanguage call. On API 24 and later it copies the whole ordered
     * LocaleList. Below that, only the single configuration locale is available, so each array
     * gets one entry.
     */
    private void initData() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Reads the locales from the application's resources through App.getInst().
            LocaleList locales = App.getInst().getResources().getConfiguration().getLocales();
            lang = new String[locales.size()];
            country = new String[locales.size()];
            for (int i = 0; i < locales.size(); i++) {
                Locale locale = locales.get(i);
                lang[i] = locale.getLanguage();
                country[i] = locale.getCountry();
            }
        } else {
            // Before API 24, the single locale field is the only source of the configured locale.
            Locale locale = App.getInst().getResources().getConfiguration().locale;
            lang = new String[1];
            country = new String[1];
            lang[0] = locale.getLanguage();
            country[0] = locale.getCountry();
        }
    }

    /**
     * Returns BuildTattoo's list with the covertList entries appended, so the topic-derived
     * entries come last. This relies on BuildTattoo.build() returning a list that accepts addAll.
     */
    public static List<Tattoo> buildPlus() {
        List<Tattoo> tattooList = BuildTattoo.build();
        tattooList.addAll(covertList());
        return tattooList;
    }

    /**
     * Repeats the ids used by the topics in build, in the same groups, but with different second
     * and third createLocal arguments. Within each topic's block the third argument stays
     * constant, for example 7 for ids 10000 to 10007 and 8 for 10063 to 10070.
     */
    private static List<Tattoo> covertList() {
        return new ArrayList<Tattoo>() {{
            add(Tattoo.createLocal(10000, 0, 7));
            add(Tattoo.createLocal(10001, 2, 7));
            add(Tattoo.createLocal(10002, 0, 7));

            add(Tattoo.createLocal(10003, 0, 7));
            add(Tattoo.createLocal(10004, 2, 7));
            add(Tattoo.createLocal(10005, 0, 7));

            add(Tattoo.createLocal(10007, 2, 7));

            add(Tattoo.createLocal(10009, 0, 1));
            add(Tattoo.createLocal(10010, 0, 1));
            add(Tattoo.createLocal(10011, 0, 1));
            add(Tattoo.createLocal(10012, 0, 1));

            add(Tattoo.createLocal(10013, 0, 1));
            add(Tattoo.createLocal(10014, 0, 1));
            add(Tattoo.createLocal(10015, 0, 1));
            add(Tattoo.createLocal(10016, 0, 1));

            add(Tattoo.createLocal(10019, 0, 7));
            add(Tattoo.createLocal(10020, 2, 7));
            add(Tattoo.createLocal(10021, 0, 7));
            add(Tattoo.createLocal(10022, 0, 7));

            add(Tattoo.createLocal(10023, 2, 7));
            add(Tattoo.createLocal(10024, 0, 7));
            add(Tattoo.createLocal(10025, 2, 7));

            add(Tattoo.createLocal(10027, 0, 2));
            add(Tattoo.createLocal(10028, 0, 2));
            add(Tattoo.createLocal(10029, 2, 2));
            add(Tattoo.createLocal(10030, 0, 2));

            add(Tattoo.createLocal(10031, 2, 2));
            add(Tattoo.createLocal(10032, 0, 2));
            add(Tattoo.createLocal(10033, 2, 2));
            add(Tattoo.createLocal(10034, 0, 2));


            add(Tattoo.createLocal(10036, 0, 1));
            add(Tattoo.createLocal(10037, 0, 1));
            add(Tattoo.createLocal(10038, 0, 1));
            add(Tattoo.createLocal(10039, 0, 1));

            add(Tattoo.createLocal(10040, 0, 1));
            add(Tattoo.createLocal(10041, 0, 1));
            add(Tattoo.createLocal(10042, 0, 1));
            add(Tattoo.createLocal(10043, 0, 1));


            add(Tattoo.createLocal(10045, 0, 3));
            add(Tattoo.createLocal(10046, 0, 3));
            add(Tattoo.createLocal(10047, 0, 3));
            add(Tattoo.createLocal(10048, 0, 3));

            add(Tattoo.createLocal(10049, 0, 3));
            add(Tattoo.createLocal(10050, 0, 3));
            add(Tattoo.createLocal(10051, 0, 3));
            add(Tattoo.createLocal(10052, 0, 3));

            add(Tattoo.createLocal(10054, 2, 2));
            add(Tattoo.createLocal(10055, 0, 2));
            add(Tattoo.createLocal(10056, 2, 2));
            add(Tattoo.createLocal(10057, 0, 2));

            add(Tattoo.createLocal(10058, 2, 2));
            add(Tattoo.createLocal(10059, 0, 2));
            add(Tattoo.createLocal(10060, 2, 2));
            add(Tattoo.createLocal(10061, 0, 2));

            add(Tattoo.createLocal(10063, 0, 8));
            add(Tattoo.createLocal(10064, 0, 8));
            add(Tattoo.createLocal(10065, 2, 8));
            add(Tattoo.createLocal(10066, 2, 8));

            add(Tattoo.createLocal(10067, 0, 8));
            add(Tattoo.createLocal(10068, 0, 8));
            add(Tattoo.createLocal(10069, 2, 8));
            add(Tattoo.createLocal(10070, 2, 8));
        }};
    }

}
