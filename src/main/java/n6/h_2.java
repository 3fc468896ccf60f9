package n6;

/** The owner named by the config preparer's function references (ConfigPreparer's file class). */
public final class h_2 {
    private h_2() {}
}
