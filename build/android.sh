#!/usr/bin/env bash
# Does for Maven what the Android build tools would: unpacks the AARs that Maven copied (their
# classes into target/classes, test ones into target/test-aar-classes), makes the asset database
# from its SQL, and runs Debian's aapt for R and the resource APK that Robolectric reads.
set -euo pipefail
target=$1
base=$(cd "$(dirname "$0")/.." && pwd)
work=$target/aar-unpacked
rm -rf "$work" "$target/assets"
mkdir -p "$work" "$target/classes" "$target/test-aar-classes" "$target/assets" \
    "$target/generated-sources/r" "$target/test-classes/com/android/tools"

res=() pkgs=()
for scope in compile runtime test; do
    for aar in "$target/aars/$scope"/*.aar; do
        [ -e "$aar" ] || continue
        dir=$work/$(basename "$aar" .aar)
        unzip -q -o "$aar" -d "$dir"
        out=$target/classes
        [ "$scope" = test ] && out=$target/test-aar-classes
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [ -e "$jar" ] && unzip -q -o "$jar" -d "$out"
        done
        [ "$scope" = test ] && continue
        [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && res+=(-S "$dir/res")
        pkgs+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
    done
done

sqlite3 "$target/assets/mydb.db" < "$base/src/main/sql/mydb.sql"

aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res[@]}" \
    -A "$target/assets" -I /usr/share/android-framework-res/framework-res.apk \
    -J "$target/generated-sources/r" --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
    -F "$target/resources.ap_"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.example.pillsreminder
PROPS
