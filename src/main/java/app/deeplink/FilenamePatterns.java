package app.deeplink;

import f0.z0_2;
import model.f_2;

import java.util.List;

public final class FilenamePatterns {
    /**
     * Group 1 holds the digits after "-r" before a dot; "dish-r12.jpg" yields "12", and the digits
     * may be empty.
     */
    public static final f_2 revisionPattern = new f_2(".*-r([0-9]*)\\..*$");
    /**
     * Accepted names start with "recettes_", or "conseil_" followed by "_digits", and each needs
     * an extension.
     */
    public static final List<f_2> filePatterns = z0_2.h(new f_2[]{new f_2("^recettes_.*\\..*$"), new f_2("^conseil_.*_[0-9]*\\..*$")});
}
