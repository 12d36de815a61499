/*
 * Sends named analytics events through SdkX to the YF endpoint, adding shared area, scene and
 * position context from static fields.
 */
package com.cyroren.tattoo.ui.event;

import com.ixtafen.ads.SdkX;
import com.ixtafen.sdkx.EventEndPoint;

import java.util.HashMap;
import java.util.Map;

public class MyTrackEvent {
    public static String areaId;
    public static String sceneId;
    public static int pos=-1;

    public static void TrackEvent(String name, Map<String,Object> event){
        Map<String,Object> m=new HashMap<>();
        if (areaId!=null){
            m.put("area_id",areaId);
        }
        if (sceneId!=null){
            m.put("scene_id",sceneId);
        }
        if (pos!=-1){
            m.put("pos",pos);
        }
        // Added last, so the event's own keys override the shared context keys.
        m.putAll(event);
        SdkX.INSTANCE.trackEvent(EventEndPoint.YF,name,m);


    }
}
