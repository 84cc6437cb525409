/*
 * Plain record of one stored event row. fromEvent reads event_type and event_mts from an event map
 * and keeps the whole map as JSON; id stays null until the row is saved.
 */
package com.zenvovel.asdk.track.db;

import com.zenvovel.asdk.core.util.GsonHelper;
import com.zenvovel.asdk.core.util.MapWrapper;

import java.util.Map;

public class Entity {

    public Long id;
    public String type;
    public Long millisTimestamp;
    public String jsonValue;



    public static Entity fromEvent(Map<String, Object> event) {
        Entity entity = new Entity();
        entity.type = MapWrapper.getStr("event_type", event);
        entity.millisTimestamp = MapWrapper.getLong("event_mts", event);
        entity.jsonValue = GsonHelper.getGson().toJson(event);
        return entity;
    }
}
