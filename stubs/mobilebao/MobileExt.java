// Stand-in for the gomobile-generated mobilebao binding (exported Go struct MobileExt).
package mobilebao;

public class MobileExt {
}
