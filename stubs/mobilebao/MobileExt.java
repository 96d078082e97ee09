// Stand-in for the gomobile-generated mobilebao binding (not served by any registry): the
// exported Go struct, which the app only creates.
package mobilebao;

public class MobileExt {
}
