/*
 * Stand-in for the remote ad-switch service's callback (the service is not rebuilt here).
 */
package ttx.zxc.ssx.cczd;

public interface CallBackIniTheNew {
    void initEnd(int isOpen);
}
