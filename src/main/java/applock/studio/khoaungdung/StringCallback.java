/*
 * Callback carrying a single string result.
 */
package applock.studio.khoaungdung;

interface StringCallback {
    void onResult(String result);
}
