package messaging;

/** The binary messenger under its readable name: u5.f_2. */
public interface Messenger extends u5.f_2 {
}
