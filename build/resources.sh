#!/usr/bin/env bash
# Android build steps Maven has no plugin for: puts each unpacked AAR's classes on the class path,
# compiles the resources with Debian's aapt into R.java and a .ap_, and writes Robolectric's test config.
set -euo pipefail
cd "$(dirname "$0")/.."
target=target
framework=/usr/share/android-framework-res/framework-res.apk

# Each AAR unpacked into target/aars/<group>.<artifact>.
for file in "$target"/aar-files/*.aar; do
    dir="$target/aars/$(basename "$file" .aar)"
    [ "$dir" -nt "$file" ] || { rm -rf "$dir"; mkdir -p "$dir"; unzip -qo "$file" -d "$dir"; }
done

# AAR classes: the test library's go on the test class path only, the others into target/classes.
mkdir -p "$target/classes" "$target/aar-test-classes"
for aar in "$target"/aars/*/; do
    [ -f "$aar/classes.jar" ] || continue
    case "$(basename "$aar")" in
        androidx.test.*) out="$target/aar-test-classes" ;;
        *) out="$target/classes" ;;
    esac
    unzip -qo "$aar/classes.jar" -d "$out"
done

# androidx.core declares android:lStar (API 31), which this aapt does not know.
sed -i '/<attr name="android:lStar"\/>/d' "$target"/aars/androidx.core.core/res/values/values.xml

res_args=(-S src/main/res)
[ -d stubs/res ] && res_args+=(-S stubs/res)
packages=()
for aar in "$target"/aars/*/; do
    [ -d "$aar/res" ] && res_args+=(-S "$aar/res")
    if [ -s "$aar/R.txt" ]; then
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -n 1)")
    fi
done
extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)

mkdir -p "$target/generated-sources/r"
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res_args[@]}" "${assets[@]}" \
    -I "$framework" -J "$target/generated-sources/r" -F "$target/resources.ap_" --extra-packages "$extra"

base=$(pwd)
mkdir -p "$target/test-classes/com/android/tools"
{
    echo "android_merged_manifest=$base/src/main/AndroidManifest.xml"
    echo "android_resource_apk=$base/$target/resources.ap_"
    echo "android_custom_package=com.galvivex.xiaomei"
    if [ -d src/main/assets ]; then echo "android_merged_assets=$base/src/main/assets"; fi
} > "$target/test-classes/com/android/tools/test_config.properties"
