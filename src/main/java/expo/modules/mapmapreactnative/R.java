package expo.modules.mapmapreactnative;

public final class R {
  private R() {}
}
