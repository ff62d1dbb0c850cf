// Stand-in: engine platform view.
package io.flutter.plugin.platform;

public class h_2 {

    public boolean flag;

    public void d(boolean flag) {
        this.flag = flag;
    }
}
