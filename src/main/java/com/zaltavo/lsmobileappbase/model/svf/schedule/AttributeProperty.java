package com.zaltavo.lsmobileappbase.model.svf.schedule;

/**
 * Marks a schedule cell that is shown as more than text: a team logo, a team link or a link.
 */
public class AttributeProperty {

  public enum AttributeType {
    TEAM_LOGO,
    GAME_LINK,
    TEAM_LINK,
    LINK
  }

  private AttributeType mAttributeType;
  /**
   * The logo or link URL that the cell opens or shows.
   */
  private String mUrl;

  public AttributeProperty(AttributeType attributeType, String url) {
    mAttributeType = attributeType;
    mUrl = url;
  }

  public AttributeType getAttributeType() {
    return mAttributeType;
  }

  public String getTeamLinkLogo() {
    return mUrl;
  }

  public String getLink() {
    return mUrl;
  }

  public String getTeamLink() {
    return mUrl;
  }
}
