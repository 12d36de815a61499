/*
 * Builds a TopicEntity from JSON, copying each optional key to its setter and leaving a field at
 * its default when the key is absent. Scalar fields are read directly. The tattoos array goes back
 * to the Gson context as a List of Tattoo, so any adapter that Gson has for Tattoo is applied.
 * title and subTitle are reduced to one string from locale-keyed objects, using the preferred
 * locales captured once at construction and tried in order, with en as the last resort.
 */
package com.cyroren.tattoo.constant.deserializer;

import android.os.Build;
import android.os.LocaleList;

import com.cyroren.tattoo.core.App;
import com.cyroren.tattoo.entity.Tattoo;
import com.cyroren.tattoo.entity.TopicEntity;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Locale;

public class TopicEntityDeserializer implements JsonDeserializer<TopicEntity> {

    /**
     * Parallel arrays: index i holds the language and country of the i-th preferred locale.
     */
    private final String[] languages;
    private final String[] countries;

    public TopicEntityDeserializer() {
        // LocaleList exists from API 24; older versions expose only the single
        // Configuration.locale.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            LocaleList localeList = App.getInst().getResources().getConfiguration().getLocales();
            languages = new String[localeList.size()];
            countries = new String[localeList.size()];
            for (int i = 0; i < localeList.size(); i++) {
                Locale local = localeList.get(i);
                languages[i] = local.getLanguage();
                countries[i] = local.getCountry();
            }
        } else {
            Locale locale = App.getInst().getResources().getConfiguration().locale;
            languages = new String[1];
            countries = new String[1];
            languages[0] = locale.getLanguage();
            countries[0] = locale.getCountry();
        }
    }

    /**
     * For locales fr-CA then en-GB this checks frCA, fr, enGB, en, then falls back to en. A locale
     * with an empty country makes the first key equal to the bare language. If en is also absent,
     * get returns null and getAsString throws NullPointerException.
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
    public TopicEntity deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        TopicEntity topic = new TopicEntity();
        JsonObject jsonObject = json.getAsJsonObject();
        if (jsonObject.has("type")) {
            topic.setType(jsonObject.get("type").getAsInt());
        }
        if (jsonObject.has("date")) {
            // date is read as a JSON number; a non-numeric string here makes getAsInt throw
            // NumberFormatException.
            topic.setDate(jsonObject.get("date").getAsInt());
        }
        if (jsonObject.has("local")) {
            topic.setLocal(jsonObject.get("local").getAsBoolean());
        }
        if (jsonObject.has("top")) {
            topic.setTopImg(jsonObject.get("top").getAsString());
        }
        if (jsonObject.has("color")) {
            topic.setColor(jsonObject.get("color").getAsString());
        }
        if (jsonObject.has("bgColor")) {
            topic.setBgColor(jsonObject.get("bgColor").getAsString());
        }
        if (jsonObject.has("texture")) {
            topic.setTexture(jsonObject.get("texture").getAsInt());
        }
        if (jsonObject.has("tattoos")) {
            // The anonymous TypeToken subclass keeps the generic element type. A raw List type
            // would make Gson build maps instead of Tattoo objects.
            topic.setTattoos((List<Tattoo>) context.deserialize(jsonObject.get("tattoos"), new TypeToken<List<Tattoo>>() {
            }.getType()));
        }
        if (jsonObject.has("title")) {
            // title and subTitle must be objects keyed by locale; a plain string value makes
            // getAsJsonObject throw IllegalStateException.
            topic.setTitle(getLocalizedValue(jsonObject.get("title").getAsJsonObject()));
        }
        if (jsonObject.has("subTitle")) {
            topic.setSubTitle(getLocalizedValue(jsonObject.get("subTitle").getAsJsonObject()));
        }
        return topic;
    }


}
