#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aar: their classes go to target/classes, their res/
# is compiled with the app's by aapt, and the R classes are compiled beside them. Writes the
# test_config.properties that tells Robolectric where the manifest and resources are.
set -e
cd "$(dirname "$0")/target"
mkdir -p classes r test-classes/com/android/tools
res= packages=
for aar in aar/*.aar; do
    dir=${aar%.aar}
    rm -rf "$dir"
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        if [ -f "$jar" ]; then unzip -qo "$jar" -d classes; fi
    done
    if [ -d "$dir/res" ]; then
        res="$res -S $dir/res"
        packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")"
    fi
done
manifest=$(cd ../src/main && pwd)/AndroidManifest.xml
aapt package -f -m --auto-add-overlay -M "$manifest" -I /usr/share/android-framework-res/framework-res.apk \
    -S ../src/main/res $res --extra-packages "${packages#:}" -J r -F resources.ap_
javac -nowarn -d classes $(find r -name '*.java')
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=ir.rubinodownloaderzahed3turk\n' \
    "$manifest" "$PWD/resources.ap_" > test-classes/com/android/tools/test_config.properties
