// Local placeholder until issue 7 lands.
package cn.qqtheme.framework.picker;

public class c {
    public interface d {
        void a(String year, String month, String day);
    }

    public void a(d listener) {}

    public void t() {}
}
