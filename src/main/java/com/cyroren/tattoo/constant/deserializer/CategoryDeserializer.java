/*
 * Turns a JSON category object into a Category whose name is picked from an object of locale-keyed
 * strings. The device's preferred locales are read once in the constructor and reused by every
 * deserialize call, so locale changes made later are not seen. A missing id, name or local key
 * leaves that Category field unset.
 */
package com.cyroren.tattoo.constant.deserializer;

import android.os.Build;
import android.os.LocaleList;

import com.cyroren.tattoo.core.App;
import com.cyroren.tattoo.entity.Category;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;
import java.util.Locale;

public class CategoryDeserializer implements JsonDeserializer<Category> {


    /**
     * Parallel arrays: index i holds the language and country of the i-th preferred locale.
     */
    private final String[] languages;
    private final String[] countries;

    public CategoryDeserializer() {
        // LocaleList exists from API 24; older versions expose only the single
        // Configuration.locale.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            LocaleList localeList = App.requireInstance().getResources().getConfiguration().getLocales();
            languages = new String[localeList.size()];
            countries = new String[localeList.size()];
            for (int i = 0; i < localeList.size(); i++) {
                Locale local = localeList.get(i);
                languages[i] = local.getLanguage();
                countries[i] = local.getCountry();
            }
        } else {
            Locale locale = App.requireInstance().getResources().getConfiguration().locale;
            languages = new String[1];
            countries = new String[1];
            languages[0] = locale.getLanguage();
            countries[0] = locale.getCountry();
        }
    }

    /**
     * Tries each locale in order, first the language+country key, then the bare language. For
     * zh-CN then en-US that checks zhCN, zh, enUS, en. If nothing matches it falls back to en;
     * when en is also absent, get returns null and getAsString throws NullPointerException.
     */
    private String getLocalizedValue(JsonObject jsonObject) {
        for (int i = 0; i < languages.length; i++) {
            if (jsonObject.has(languages[i] + countries[i])) {
                return jsonObject.get(languages[i] + countries[i]).getAsString();
            } else if (jsonObject.has(languages[i])) {
                return jsonObject.get(languages[i]).getAsString();
            }
        }
        return jsonObject.get("en").getAsString();
    }

    @Override
    public Category deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        JsonObject jsonObject = json.getAsJsonObject();
        Category classify = new Category();
        if (jsonObject.has("id")) {
            classify.setId(jsonObject.get("id").getAsInt());
        }
        if (jsonObject.has("name")) {
            // name must be a JSON object; any other type makes getAsJsonObject throw
            // IllegalStateException.
            classify.setName(getLocalizedValue(jsonObject.get("name").getAsJsonObject()));
        }
        if (jsonObject.has("local")) {
            classify.setLocal(jsonObject.get("local").getAsBoolean());
        }
        return classify;
    }
}
