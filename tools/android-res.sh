#!/usr/bin/env bash
# Run by exec-maven-plugin in generate-sources. Before it, maven-dependency-plugin (build-classpath) wrote
# the paths of the resolved AAR files: target/aar-main.txt (compile+runtime) and target/aar-test.txt (test).
#  1. unpacks each AAR to target/aar/<group>.<artifact>-<version>/ (test-only: target/aar-test/) and puts
#     its classes.jar (and libs/*.jar) on the class path by unzipping it into target/classes
#     (test-only: target/test-classes); AARs no longer listed are taken out again;
#  2. runs aapt over src/main/res plus every AAR's res/: R.java for the app package, for every AAR
#     package that has resources, and for $EXTRA_PACKAGES, and the resource APK that Robolectric's
#     binary resource mode loads (target/android/resources.ap_, with src/main/assets inside).
# Environment (set in pom.xml):
#   BASEDIR BUILD_DIR CLASSES_DIR TEST_CLASSES_DIR LOCAL_REPO EXTRA_PACKAGES FRAMEWORK_RES
set -euo pipefail

: "${BASEDIR:?}" "${BUILD_DIR:?}" "${CLASSES_DIR:?}" "${TEST_CLASSES_DIR:?}"
LOCAL_REPO=${LOCAL_REPO:-$HOME/.m2/repository}
EXTRA_PACKAGES=${EXTRA_PACKAGES:-}
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
MANIFEST=$BASEDIR/src/main/AndroidManifest.xml
RES=$BASEDIR/src/main/res
ASSETS=$BASEDIR/src/main/assets
GEN=$BUILD_DIR/generated-sources/r
OUT=$BUILD_DIR/android
APK=$OUT/resources.ap_

if ! command -v aapt >/dev/null || [ ! -f "$FRAMEWORK_RES" ]; then
  echo "android-res.sh: needs Debian's aapt and $FRAMEWORK_RES:" >&2
  echo "  apt-get update && apt-get install -y aapt android-framework-res" >&2
  exit 1
fi

# --- 1. unpack the AARs, put their classes on the class path ------------------------------------
quiet_unzip() {  # $1 = zip, $2 = dest, $3... = patterns to leave out
  local zip=$1 dest=$2; shift 2
  unzip -qo "$zip" -x "$@" -d "$dest" 2> >(grep -v 'excluded filename not matched' >&2)
}

# AAR resources are written for aapt2; Debian's aapt is aapt1. Rewrite the two aapt2-only forms met so far:
#  <id name="x"/>                        -> <item type="id" name="x"/>   (aapt1: "Found tag id where item is expected")
#  <attr format="..." name="android:x"/> -> <attr name="android:x"/>     (aapt1: "Attribute ... has already been defined")
aapt1_compat() {
  find "$1" -path '*/values*' -name '*.xml' -print0 | xargs -0 -r sed -i -E \
    -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
    -e '/<attr [^>]*name="android:/ s# format="[^"]*"##'
}

aar_name() {  # <repo>/androidx/core/core/1.6.0/core-1.6.0.aar -> androidx.core.core-1.6.0
  local rel=${1#"$LOCAL_REPO"/} dir
  if [ "$rel" = "$1" ]; then basename "$1" .aar; return; fi
  dir=${rel%/*}
  echo "$(echo "${dir%/*}" | tr / .)-${dir##*/}"
}

unpack_aars() {  # $1 = list file (path:path:...), $2 = dir to unpack into, $3 = class output dir
  local list=$1 unpacked=$2 dest=$3 aar name d jar
  local -A wanted=()
  mkdir -p "$unpacked" "$dest/META-INF/aar-stamps"
  for aar in $( [ -s "$list" ] && tr ':' ' ' < "$list" ); do
    name=$(aar_name "$aar"); d=$unpacked/$name; wanted[$name]=1
    [ -f "$dest/META-INF/aar-stamps/$name" ] && [ -f "$d/.done" ] && continue
    rm -rf "$d"; mkdir -p "$d"
    quiet_unzip "$aar" "$d" 'jni/*' 'lint.jar' 'annotations.zip'
    [ -d "$d/res" ] && aapt1_compat "$d/res"
    for jar in "$d/classes.jar" "$d"/libs/*.jar; do
      [ -f "$jar" ] || continue
      # keep META-INF/*.kotlin_module (Kotlin needs it for top-level functions); drop jar signatures
      quiet_unzip "$jar" "$dest" 'META-INF/MANIFEST.MF' 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA'
    done
    touch "$d/.done" "$dest/META-INF/aar-stamps/$name"
  done
  # an AAR that is no longer a dependency (say, after a version change): take its classes out again
  for d in "$unpacked"/*/; do
    d=${d%/}; name=${d##*/}
    [ -n "${wanted[$name]:-}" ] && continue
    for jar in "$d/classes.jar" "$d"/libs/*.jar; do
      [ -f "$jar" ] && (cd "$dest" && unzip -Z1 "$jar" | grep -v '/$' | grep -v '^META-INF/' | xargs -r rm -f)
    done
    rm -rf "$d" "$dest/META-INF/aar-stamps/$name"
  done
}
unpack_aars "$BUILD_DIR/aar-main.txt" "$BUILD_DIR/aar"      "$CLASSES_DIR"
unpack_aars "$BUILD_DIR/aar-test.txt" "$BUILD_DIR/aar-test" "$TEST_CLASSES_DIR"

# --- 2. aapt ---------------------------------------------------------------------------------------
manifest_package() { grep -o 'package="[^"]*"' "$1" | head -1 | cut -d'"' -f2; }
app_package=$(manifest_package "$MANIFEST")

res_args=(-S "$RES")      # first -S wins: the app's resources override the libraries'
asset_args=()
[ -d "$ASSETS" ] && asset_args+=(-A "$ASSETS")
packages=()
inputs=("$MANIFEST" "$RES" "$0")
[ -d "$ASSETS" ] && inputs+=("$ASSETS")
for d in "$BUILD_DIR"/aar/*/; do
  d=${d%/}
  [ -d "$d/res" ] && res_args+=(-S "$d/res") && inputs+=("$d/res")
  [ -d "$d/assets" ] && asset_args+=(-A "$d/assets")
  # an AAR whose R.txt lists resources has code that uses its own R class: generate it
  [ -s "$d/R.txt" ] && packages+=("$(manifest_package "$d/AndroidManifest.xml")")
done
extra=$(printf '%s\n' ${EXTRA_PACKAGES//:/ } "${packages[@]}" | grep -vx "$app_package" | grep -v '^$' | sort -u | paste -sd: -)

# skip aapt when neither the inputs nor the command line changed since the last run
signature="${res_args[*]} ${asset_args[*]} $extra"
if [ -f "$APK" ] && [ -d "$GEN" ] && [ "$(cat "$OUT/.signature" 2>/dev/null)" = "$signature" ] \
   && [ -z "$(find "${inputs[@]}" -newer "$APK" -print -quit 2>/dev/null)" ]; then
  exit 0
fi

rm -rf "$GEN"
mkdir -p "$GEN" "$OUT"
aapt package -f -m --auto-add-overlay \
  -M "$MANIFEST" \
  -I "$FRAMEWORK_RES" \
  "${res_args[@]}" \
  "${asset_args[@]}" \
  -J "$GEN" \
  -F "$APK.tmp" \
  --extra-packages "$extra"
mv -f "$APK.tmp" "$APK"
echo "$signature" > "$OUT/.signature"
