#!/usr/bin/env bash
# Android resources for the Maven build (run by exec-maven-plugin at generate-sources, from the project root).
# Unpacks each AAR in target/aar (classes.jar into target/classes, res into a copy), links app and AAR
# resources with ONE aapt call (R sources + target/resources.ap_), and writes Robolectric's test_config.properties.
set -euo pipefail
cd "$(dirname "$0")/.."
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
if ! command -v aapt >/dev/null 2>&1 || [ ! -f "$FRAMEWORK" ]; then
    apt-get update
    apt-get install -y aapt android-framework-res
fi

T=$PWD/target
rm -rf "$T/aar-res" "$T/generated-sources/aapt"
mkdir -p "$T/aar-res" "$T/generated-sources/aapt" "$T/classes" "$T/test-classes/com/android/tools"
res_args=()
packages=()
for aar in "$T"/aar/*.aar; do
    [ -e "$aar" ] || continue
    name=$(basename "$aar" .aar)
    work="$T/aar-res/$name"
    mkdir -p "$work"
    unzip -q -o "$aar" -d "$work"
    if [ -f "$work/classes.jar" ]; then
        unzip -q -o "$work/classes.jar" -x 'META-INF/*' -d "$T/classes"
    fi
    if [ -d "$work/res" ] && [ -n "$(ls -A "$work/res")" ]; then
        # aapt v1 rejects the <id name="x"/> shorthand
        find "$work/res" -path '*/values*/*.xml' -exec sed -i -E 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +
        res_args+=(-S "$work/res")
        packages+=("$(sed -n -E 's/.*package="([^"]+)".*/\1/p' "$work/AndroidManifest.xml" | head -n 1)")
    fi
done

extra=()
if [ ${#packages[@]} -gt 0 ]; then
    extra=(--extra-packages "$(IFS=:; echo "${packages[*]}")")
fi
aapt package -f -m -J "$T/generated-sources/aapt" -M src/main/AndroidManifest.xml \
    -S src/main/res "${res_args[@]}" -A src/main/assets \
    -I "$FRAMEWORK" -F "$T/resources.ap_" --auto-add-overlay "${extra[@]}"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_merged_assets=$PWD/src/main/assets
android_custom_package=de.draderel.iofly.android
PROPS
