package server;

import java.util.Arrays;

/** Test code's way to the stand-in server that holds the ports, when another test sandbox loaded it. */
final class PortsOwner {
    private PortsOwner() {
    }

    /**
     * Runs the static method of the test class, which takes Strings, in that class's copy beside
     * the server that holds the ports, when that copy is another; false when it is this one.
     */
    static boolean forward(Class<?> test, String method, String... args) throws Exception {
        Object owner = System.getProperties().get("standin.server");
        Class<?> there = owner instanceof Class ? Class.forName(test.getName(), true, ((Class<?>) owner).getClassLoader()) : test;
        if (there == test) return false;
        Class<?>[] types = new Class<?>[args.length];
        Arrays.fill(types, String.class);
        there.getMethod(method, types).invoke(null, (Object[]) args);
        return true;
    }
}
