/*
 * Class whose static initializer creates one instance on class load and keeps no reference to it.
 */
package app.init;

public final class Constants {
    static{
        Constants constants=new Constants();
    }


}
