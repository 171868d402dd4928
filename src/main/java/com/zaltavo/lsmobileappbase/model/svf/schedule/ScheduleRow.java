/*
 * Wraps one schedule row, a field-name to text map, and at construction records which of the home
 * logo, visiting logo and game summary fields are present, each tagged with its display type; the
 * row map is kept as passed in.
 */
package com.zaltavo.lsmobileappbase.model.svf.schedule;

import com.zaltavo.lsmobileappbase.config.Constants;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One row of the schedule feed: its fields by name, and the fields shown as logos or links.
 */
public class ScheduleRow {

  private LinkedHashMap<String, String> mRowData;
  private Map<String, AttributeProperty> mPropertyMap = new HashMap<>();

  public ScheduleRow(LinkedHashMap<String, String> rowData) {
    mRowData = rowData;
    addProperty(Constants.Schedule.FeedData.HOME_TEAM_LOGO, AttributeProperty.AttributeType.TEAM_LOGO);
    addProperty(Constants.Schedule.FeedData.VISITING_TEAM_LOGO, AttributeProperty.AttributeType.TEAM_LOGO);
    addProperty(Constants.Schedule.FeedData.GAME_SUMMARY, AttributeProperty.AttributeType.GAME_LINK);
  }

  /**
   * Skips null or absent values, so the map holds at most three entries.
   */
  private void addProperty(String key, AttributeProperty.AttributeType type) {
    if (mRowData.get(key) != null) {
      mPropertyMap.put(key, new AttributeProperty(type, mRowData.get(key)));
    }
  }

  public LinkedHashMap<String, String> getRowData() {
    return mRowData;
  }

  public Map<String, AttributeProperty> getPropertyMap() {
    return mPropertyMap;
  }
}
