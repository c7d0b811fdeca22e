// Stand-in for Stetho under its shrunk name (com.facebook.h.c_2 = Stetho), as App calls it: a
// debug inspector is tooling, and no served build has these names. a(Context) is
// newInitializerBuilder, b/c are the default dumper and inspector providers, a(Initializer) is
// initialize, which does nothing here.
package com.facebook.h;

import android.content.Context;

public class c_2 {
    public static InitializerBuilder a(Context context) {
        return new InitializerBuilder();
    }

    public static DumperPluginsProvider b(Context context) {
        return new DumperPluginsProvider();
    }

    public static InspectorModulesProvider c(Context context) {
        return new InspectorModulesProvider();
    }

    public static void a(Initializer initializer) {
    }

    public static class DumperPluginsProvider {
    }

    public static class InspectorModulesProvider {
    }

    public static class Initializer {
    }

    public static class InitializerBuilder {
        /** enableDumpapp. */
        public InitializerBuilder a(DumperPluginsProvider provider) {
            return this;
        }

        /** enableWebKitInspector. */
        public InitializerBuilder a(InspectorModulesProvider provider) {
            return this;
        }

        /** build(). */
        public Initializer a() {
            return new Initializer();
        }
    }
}
