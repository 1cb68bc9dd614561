// Stand-in for the cn.yohoutils helper library, which no registry serves: only the members this app calls.
package cn.yohoutils.Model;

/** Version of the running app, filled by SystemUtil.getAppVerInfo. */
public class VersionBaseInfo {
    /** PackageInfo.versionCode. */
    public int mVerCode;
    /** PackageInfo.versionName. */
    public String mVerName;
}
