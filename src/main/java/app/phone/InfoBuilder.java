package app.phone;

import shared.AccessMarker;

public final class InfoBuilder extends m1_2<InfoMessage, InfoBuilder>
implements r2_2 {
  public InfoBuilder() {
    super(InfoMessage.getDefaultInstance());
  }

  public InfoBuilder(AccessMarker plugin) {
    super(InfoMessage.getDefaultInstance());
  }

  public final InfoBuilder setIdentifier(String identifier) {
    e();
    InfoMessage.setIdentifier((InfoMessage)u, identifier);
    return this;
  }
}
