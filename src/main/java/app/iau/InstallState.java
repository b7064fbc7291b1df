/*
 * Five named states for an in-app update, from IDLE to INSTALLING.
 */
package app.iau;

public enum InstallState {

   IDLE,
   ASKING,
   DOWNLOADING,
   DOWNLOADED,
   INSTALLING;
}
