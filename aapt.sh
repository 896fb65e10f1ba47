#!/usr/bin/env bash
# Run by Maven (pom.xml) in generate-sources: unpacks the AARs that maven-dependency-plugin copied,
# puts their classes on the class path, and compiles the app's resources with theirs through
# Debian's aapt into target/resources.apk, with R classes for the libraries. The app's own R stays
# the hand-written one in src/main/java. Last, it tells Robolectric where the manifest and
# resources are.
set -eu
cd "$(dirname "$0")"
t=$PWD/target
rm -rf "$t/aar" "$t/generated-sources/aapt"
mkdir -p "$t/aar" "$t/generated-sources/aapt" "$t/classes" "$t/test-classes/com/android/tools"

res=()
packages=()
for kind in aars test-aars; do
    classes=$t/classes
    [ "$kind" = test-aars ] && classes=$t/test-classes
    for aar in "$t/$kind"/*.aar; do
        dir=$t/aar/$(basename "$aar" .aar)
        unzip -qo "$aar" -d "$dir"
        [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$classes" -x 'META-INF/*'
        if [ "$kind" = aars ] && [ -n "$(ls -A "$dir/res" 2>/dev/null)" ]; then
            res+=(-S "$dir/res")
            packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
        fi
    done
done

aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk \
    -S src/main/res "${res[@]}" \
    -J "$t/generated-sources/aapt" \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -F "$t/resources.apk"
rm "$t/generated-sources/aapt/com/ellenix/le/kr/R.java"

cat > "$t/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.apk
android_custom_package=com.ellenix.le.kr
EOF
