/*
 * Supplies built-in topic groups and the local tattoo list, choosing topic titles by the device's
 * language settings. loadTopics creates a TattooTopics instance, has initLocales read the
 * configured locales into its two parallel arrays, and then passes that instance to localizeText
 * for every title and subtitle, so initLocales must run before any lookup. loadAllTattoos joins
 * the list from LocalTattooList with the built-in entries from loadDefaultTattoos. The static
 * helpers only forward to the private methods further down.
 */
package app.tattoo;

import android.os.Build;
import android.os.LocaleList;

import com.cyroren.tattoo.core.App;
import com.cyroren.tattoo.entity.Tattoo;
import com.cyroren.tattoo.entity.TopicEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class TattooTopics {
    /**
     * Forwards its arguments by position to TopicEntity.createLocal; key arrives in the parameter
     * named parent, and tab arrives in categoryID.
     */
    static TopicEntity createTopic(String title, String subTitle, String key, String topColor, String bottomColor, int tab, Tattoo[] items) {
        return createTopicEntity(title, subTitle, key, topColor, bottomColor, tab, items);
    }

    /**
     * Forwards to pickLocalizedText, which calls pickLocalized on the given instance; that
     * instance must already have run initLocales.
     */
    static String localizeText(TattooTopics instance, String en, String zhTW, String zhCN) {
        return pickLocalizedText(instance, en, zhTW, zhCN);
    }

    /**
     * Locales are read once, before the list is filled, and the same instance localizes all
     * sixteen strings. Each call rebuilds the eight topics, so a changed device language shows up
     * on the next call.
     */
    public static List loadTopics() {
        TattooTopics localized = new TattooTopics();
        localized.initLocales();

        return new ArrayList<TopicEntity>() {{
            // Each topic takes its en, zhTW and zhCN text in that order, then a key, two hex color
            // strings, an int passed as categoryID, and finally its tattoo array.
            add(createTopic(localizeText(localized, "Eyes", "眼睛", "眼睛"), localizeText(localized, "Mesmerizing eyes", "迷人的眼睛", "迷人的眼睛"), "t_4dc40357", "#D9D4C5", "#EFEDE6", 2, new Tattoo[]{
                    Tattoo.createLocal(10000, 0, 0), Tattoo.createLocal(10001, 0, 0), Tattoo.createLocal(10002, 2, 0),
                    Tattoo.createLocal(10003, 0, 0), Tattoo.createLocal(10004, 0, 0), Tattoo.createLocal(10005, 0, 0),
                    Tattoo.createLocal(10007, 0, 0)}));
            add(createTopic(localizeText(localized, "Fish", "魚", "鱼"), localizeText(localized, "Longing for the ocean", "嚮往海洋的魚", "向往海洋的鱼"), "t_d5aa73f2", "#DDE3E6", "#E9EDEF", 1, new Tattoo[]{
                    Tattoo.createLocal(10009, 0, 0), Tattoo.createLocal(10010, 0, 0), Tattoo.createLocal(10011, 2, 0),
                    Tattoo.createLocal(10012, 0, 0), Tattoo.createLocal(10013, 0, 0), Tattoo.createLocal(10014, 0, 0),
                    Tattoo.createLocal(10015, 0, 0), Tattoo.createLocal(10016, 2, 0)}));

            add(createTopic(localizeText(localized, "Girl", "女孩", "女孩"), localizeText(localized, "Girls only", "女孩專屬紋身", "女孩专属纹身"), "t_7360e1cf", "#E2E2E9", "#ECECF1", 3, new Tattoo[]{
                    Tattoo.createLocal(10019, 0, 0), Tattoo.createLocal(10020, 0, 0), Tattoo.createLocal(10021, 0, 0),
                    Tattoo.createLocal(10022, 0, 0), Tattoo.createLocal(10023, 2, 0), Tattoo.createLocal(10024, 0, 0),
                    Tattoo.createLocal(10025, 2, 0)}));
            add(createTopic(localizeText(localized, "Heart", "愛心", "爱心"), localizeText(localized, "Tattoos with love", "有愛的紋身", "有爱的纹身"), "t_8c65eff7", "#DDCBD7", "#E9DDE5", 0, new Tattoo[]{
                    Tattoo.createLocal(10027, 0, 0), Tattoo.createLocal(10028, 0, 0), Tattoo.createLocal(10029, 0, 0),
                    Tattoo.createLocal(10030, 2, 0), Tattoo.createLocal(10031, 0, 0), Tattoo.createLocal(10032, 0, 0),
                    Tattoo.createLocal(10033, 0, 0), Tattoo.createLocal(10034, 2, 0)}));
            add(createTopic(localizeText(localized, "Owl", "貓頭鷹", "猫头鹰"), localizeText(localized, "Classic owl tattoos", "經典貓頭鷹紋身", "经典猫头鹰纹身"), "t_93c06fc9", "#D1DAE8", "#E1E7F0", 3, new Tattoo[]{
                    Tattoo.createLocal(10036, 0, 0), Tattoo.createLocal(10037, 2, 0), Tattoo.createLocal(10038, 0, 0),
                    Tattoo.createLocal(10039, 0, 0), Tattoo.createLocal(10040, 0, 0), Tattoo.createLocal(10041, 0, 0),
                    Tattoo.createLocal(10042, 0, 0), Tattoo.createLocal(10043, 2, 0)}));
            add(createTopic(localizeText(localized, "Roses", "玫瑰", "玫瑰"), localizeText(localized, "Beautiful rose tattoos", "美艷玫瑰紋身", "美艳玫瑰纹身"), "t_4dcde69b", "#E2C7C7", "#F3E7E7", 0, new Tattoo[]{
                    Tattoo.createLocal(10045, 0, 0), Tattoo.createLocal(10046, 2, 0), Tattoo.createLocal(10047, 0, 0),
                    Tattoo.createLocal(10048, 0, 0), Tattoo.createLocal(10049, 0, 0), Tattoo.createLocal(10050, 0, 0),
                    Tattoo.createLocal(10051, 2, 0), Tattoo.createLocal(10052, 0, 0)}));
            add(createTopic(localizeText(localized, "Scenery", "風景", "风景"), localizeText(localized, "Scenes on your body", "身上的美麗風景", "身上的美丽风景"), "t_5f6a686c", "#DDE6E3", "#E9EFED", 3, new Tattoo[]{
                    Tattoo.createLocal(10054, 0, 0), Tattoo.createLocal(10055, 2, 0), Tattoo.createLocal(10056, 0, 0),
                    Tattoo.createLocal(10057, 0, 0), Tattoo.createLocal(10058, 0, 0), Tattoo.createLocal(10059, 0, 0),
                    Tattoo.createLocal(10060, 2, 0), Tattoo.createLocal(10061, 0, 0)}));
            add(createTopic(localizeText(localized, "Skull", "骷髏", "骷髅"), localizeText(localized, "Rock 'n Roll", "搖滾不死", "摇滚不死"), "t_a7889272", "#D9D4C5", "#EFEDE6", 0, new Tattoo[]{
                    Tattoo.createLocal(10063, 0, 0), Tattoo.createLocal(10064, 0, 0), Tattoo.createLocal(10065, 2, 0),
                    Tattoo.createLocal(10066, 0, 0), Tattoo.createLocal(10067, 0, 0), Tattoo.createLocal(10068, 2, 0),
                    Tattoo.createLocal(10069, 0, 0), Tattoo.createLocal(10070, 0, 0)}));
        }};
    }

    public static List loadAllTattoos() {
        // addAll appends to the list that LocalTattooList returns, so that list must accept
        // additions; an unmodifiable list would make addAll throw UnsupportedOperationException.
        // Local entries come first and built-in ones follow.
        List result = LocalTattooList.getLocalTattoos();
        result.addAll(loadDefaultTattoos());
        return result;
    }

    /**
     * Holds eight groups, each with the same ids as one topic in loadTopics and in the same order,
     * Eyes through Skull. The arguments after the id are not copied from the topic arrays: the
     * third is always non-zero here but zero there, and the second often differs.
     */
    private static List loadDefaultTattoos() {
        return new ArrayList<Tattoo>() {{
            // Ids jump between groups (10007 to 10009, 10016 to 10019) and inside Eyes (no 10006),
            // the same as in the topic arrays.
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

    /**
     * The varargs parameter lets callers pass a Tattoo[] directly, as createTopic does.
     */
    private static TopicEntity createTopicEntity(String title, String subtitle, String parent, String upperColor, String lowerColor, int categoryID, Tattoo... tattoo) {
        return TopicEntity.createLocal(title, subtitle, parent, upperColor, lowerColor, categoryID, tattoo);
    }

    /**
     * Needs an instance because the locale arrays are instance state.
     */
    private static String pickLocalizedText(TattooTopics instance, String en, String zhTW, String zhCN) {
        return instance.pickLocalized(en, zhTW, zhCN);
    }

    /**
     * Parallel arrays filled together by initLocales: index i holds the language and country of
     * the i-th locale in the device's preference order. Both stay null until initLocales runs.
     */
    private String[] languages;
    private String[] countries;

    /**init all locales*/
    private void initLocales() {
        // From API 24 (Nougat) the configuration holds a whole LocaleList; older releases expose
        // only a single locale, so the arrays then have length one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            LocaleList localeList = App.requireInstance().getResources().getConfiguration().getLocales();
            // Both arrays take the list's size; an empty list leaves them empty, and pickLocalized
            // then falls back to eng.
            languages = new String[localeList.size()];
            countries = new String[localeList.size()];
            for (int index = 0; index < localeList.size(); index++) {
                Locale locale = localeList.get(index);
                languages[index] = locale.getLanguage();
                countries[index] = locale.getCountry();
            }
        } else {
            Locale locale = App.requireInstance().getResources().getConfiguration().locale;
            languages = new String[1];
            countries = new String[1];
            languages[0] = locale.getLanguage();
            countries[0] = locale.getCountry();
        }
    }

    /**pick a proper text by determining the locale setting*/
    private String pickLocalized(String eng, String zhTW, String zhCN) {
        // Walks the locales in preference order and stops at the first one it recognises, skipping
        // other languages. Example: [fr-FR, zh-TW, en-US] skips fr, then zh-TW returns zhTW;
        // [de-DE] falls through to eng.
        for (int index = 0; index < languages.length; index++) {
            // Language and country are joined with no separator, so only language zh with country
            // CN matches; zh-Hans-CN still yields zh plus CN, while zh-SG or bare zh fall to the
            // next branch.
            if ("zhCN".equals(languages[index] + countries[index])) {
                return zhCN;
            } else if (languages[index].toLowerCase().equals("zh")) {
                return zhTW;
            } else if ("en".equals(languages[index])) {
                return eng;
            }
        }

        // Reached when no locale is Chinese or English, or when the locale list is empty.
        return eng;
    }
}
