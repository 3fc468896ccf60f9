package net.zalrorix;

/** The owner named by the config preparer's function references (ConfigPreparer's file class). */
public final class ConfigPreparerKt {
    private ConfigPreparerKt() {}
}
