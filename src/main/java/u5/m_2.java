package u5;

/** A method call handler: answers a decoded method call through its result. */
public interface m_2 {
    void j(t2.f_2 call, t4.i_2 result);
}
