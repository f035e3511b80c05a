/*
 * Stand-in for the Flutter embedding's FlutterFragment (the Flutter engine is not served). It runs
 * no Dart: it shows a plain placeholder view, and on attach creates an engine and hands it to a
 * host activity that is a FlutterEngineConfigurator, as Flutter does. The activity callbacks it
 * takes go to the Dart side in Flutter; with none here they do nothing.
 */
package io.flutter.embedding.android;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodCall;

public class FlutterFragment extends Fragment {
    private FlutterEngine flutterEngine;

    public static NewEngineFragmentBuilder withNewEngine() {
        return new NewEngineFragmentBuilder();
    }

    public FlutterEngine getFlutterEngine() {
        return flutterEngine;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        flutterEngine = new FlutterEngine(context);
        if (getActivity() instanceof FlutterEngineConfigurator) {
            ((FlutterEngineConfigurator) getActivity()).configureFlutterEngine(flutterEngine);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new View(requireContext());
    }

    @Override
    public void onDetach() {
        if (getActivity() instanceof FlutterEngineConfigurator) {
            ((FlutterEngineConfigurator) getActivity()).cleanUpFlutterEngine(flutterEngine);
        }
        flutterEngine = null;
        super.onDetach();
    }

    public void onBackPressed() {
        // Flutter hands the back press to Dart's navigator.
        flutterEngine.getDartExecutor().send("flutter/navigation", new MethodCall("popRoute", null));
    }

    public void onNewIntent(Intent intent) {
    }

    public void onPostResume() {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    public void onTrimMemory(int level) {
    }

    public void onUserLeaveHint() {
    }

    public static class NewEngineFragmentBuilder {
        private final Bundle args = new Bundle();

        public NewEngineFragmentBuilder dartEntrypoint(String dartEntrypoint) {
            args.putString("dart_entrypoint", dartEntrypoint);
            return this;
        }

        public NewEngineFragmentBuilder transparencyMode(TransparencyMode transparencyMode) {
            args.putString("flutterview_transparency_mode", transparencyMode.name());
            return this;
        }

        public FlutterFragment build() {
            FlutterFragment fragment = new FlutterFragment();
            fragment.setArguments(args);
            return fragment;
        }
    }
}
