package push;

/**
 * The installation registration statuses 1..5 (0 is unset): d(n) lists them in order, c(status)
 * gives a status's index in that list.
 */
public final class RegistrationStatus {
    private RegistrationStatus() {
    }

    public static int[] d(int count) {
        int[] statuses = new int[count];
        for (int i = 0; i < count; i++) {
            statuses[i] = i + 1;
        }
        return statuses;
    }

    public static int c(int status) {
        if (status == 0) {
            throw new NullPointerException();
        }
        return status - 1;
    }
}
