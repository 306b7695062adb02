/*
 * Holds int ids under shader names. navi_point_shader is assigned in a static block, so unlike the
 * rest it is not a compile-time constant, is not inlined into callers and cannot be a switch case
 * label.
 */
package app.visualeffect;

public final class ShaderIds {

    public static final int circlebutton3 = 2131886080;

    public static final int roundbutton2 = 2131886088;

    public static final int dokoringshader = 2131886083;

    public static final int navi_point_shader;

    public static final int phone_record_global_light_demo = 2131886086;

    public static final int phone_record_global_light_integrate = 2131886087;

    public static final int dial_global_light_demo = 2131886081;

    public static final int dial_global_light_integrate = 2131886082;

    public static final int setting_global_light_demo = 2131886089;

    public static final int setting_global_light_integrate = 2131886090;

    static {
        navi_point_shader = 2131886085;
    }
}
