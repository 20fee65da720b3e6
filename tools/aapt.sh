#!/bin/sh
# Compile the app's AndroidManifest.xml + res/ together with the res/ of every unpacked AAR
# into R.java (the app's package and, via --extra-packages, each AAR's own package, all with
# the same ids) and a resource APK (.ap_) that Robolectric loads in its default binary mode;
# write com/android/tools/test_config.properties, which tells Robolectric where they are.
# usage: aapt.sh MANIFEST RES_DIR GEN_DIR OUT_AP_ TEST_CONFIG_PROPERTIES APP_PACKAGE AAR_PARENT_DIR...
# (paths must not contain blanks)
set -eu
manifest=$1 res=$2 gen=$3 apk=$4 props=$5 pkg=$6
shift 6
mkdir -p "$(dirname "$apk")"
framework=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
command -v aapt >/dev/null || { echo "aapt.sh: aapt missing: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$framework" ] || { echo "aapt.sh: $framework missing: apt-get install android-framework-res" >&2; exit 1; }

work=$(dirname "$apk")/lib-res
rm -rf "$work"
mkdir -p "$work"
# framework attributes that Debian's framework-res.apk (Android 10, API 29) has
aapt dump resources "$framework" 2>/dev/null | sed -n 's/.*spec resource 0x[0-9a-f]* android:attr\/\([A-Za-z0-9_]*\).*/\1/p' | sort -u > "$work/.framework-attrs"
resdirs="-S $res" extra=
for parent in "$@"; do
  for aar in "$parent"/*/; do
    aar=${aar%/}
    # only AARs that ship resources have (and reference) an R class
    [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ] || continue
    p=$(sed -n 's/.*[[:space:]]package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -n 1)
    [ -n "$p" ] || { echo "aapt.sh: no package in $aar/AndroidManifest.xml" >&2; exit 1; }
    # Copy the res/ for Debian's aapt (v1), which differs from the aapt2 that built the AARs:
    # - each further -S dir is an overlay, and an overlay's file replaces a base file of the same
    #   path whole, so every AAR's values/values.xml would hide the one before: give each a unique name;
    # - aapt2's shorthand  <id name="x"/>  is  <item type="id" name="x"/>  for aapt v1.
    name=$(basename "$aar" | tr 'A-Z.-' 'a-z__')
    copy="$work/$name"
    mkdir -p "$copy" && cp -R "$aar/res/." "$copy/"
    # - a styleable may list a framework attribute newer than API 29 (androidx.core: android:lStar);
    #   drop it here, and alias its R index below.
    for f in "$copy"/values*/*.xml; do
      [ -f "$f" ] || continue
      # - aapt v1 takes a framework attribute in a styleable only as a reference, without format=
      sed -e 's/<id name=/<item type="id" name=/g' -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' \
        "$f" > "${f%.xml}_$name.xml" && rm "$f"
      for a in $(sed -n 's/.*<attr name="android:\([A-Za-z0-9_]*\)"[[:space:]]*\/>.*/\1/p' "${f%.xml}_$name.xml" | sort -u); do
        grep -qx "$a" "$work/.framework-attrs" && continue
        echo "aapt.sh: $name: framework attribute android:$a is newer than $framework; dropped from its styleables" >&2
        sed -i "/<attr name=\"android:$a\"[[:space:]]*\/>/d" "${f%.xml}_$name.xml"
        echo "$a" >> "$work/.dropped-attrs"
      done
    done
    # - aapt2 lets a layout name an id before the view that declares it; aapt v1 wants @+id there
    for f in "$copy"/layout*/*.xml; do
      [ -f "$f" ] && sed -i 's/"@id\//"@+id\//g' "$f"
    done
    resdirs="$resdirs -S $copy"
    case ":$extra:" in *":$p:"*) ;; *) extra="$extra${extra:+:}$p" ;; esac
  done
done

rm -rf "$gen"
mkdir -p "$gen" "$(dirname "$props")"
# shellcheck disable=SC2086
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$manifest" $resdirs -I "$framework" \
  -J "$gen" ${extra:+--extra-packages "$extra"} -F "$apk"

# R index for each dropped framework attribute: alias it to the library's own attribute of the same
# name when the styleable has one (ColorStateListItem_android_lStar -> ColorStateListItem_lStar),
# so that library code referring to it still links
if [ -f "$work/.dropped-attrs" ]; then
  for a in $(sort -u "$work/.dropped-attrs"); do
    find "$gen" -name R.java -exec sed -i \
      "s/^\([[:space:]]*\)public static final int \([A-Za-z0-9_]*\)_$a = \([0-9]*\);/&\n\1public static final int \2_android_$a = \3;/" {} +
  done
fi

cat > "$props" <<PROPS
android_merged_manifest=$manifest
android_merged_resources=$res
android_merged_assets=$(dirname "$res")/assets
android_resource_apk=$apk
android_custom_package=$pkg
PROPS
