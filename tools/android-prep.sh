#!/bin/bash
# Prepares Android bits for a Maven build (no Gradle, no SDK):
#  1. unzips each AAR copied by maven-dependency-plugin (target/aar-files{,-test}/*.aar) to target/aars/<name>/
#  2. extracts classes.jar + libs/*.jar of main AARs into target/aar-classes (hard-linked into target/classes),
#     of test-only AARs into target/test-aar-classes (hard-linked into target/test-classes)
#  3. runs aapt (aapt1) over app res + all AAR res, producing R.java for the app package, the extra app
#     packages and every library package, plus target/resources.ap_ (binary manifest + resources.arsc + res/)
# usage: android-prep.sh <basedir> <app package> <extra app packages, colon separated>
set -euo pipefail
B=$1; APP_PKG=$2; APP_EXTRA=${3:-}
AAPT=${AAPT:-aapt}
FW=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
T=$B/target
mkdir -p "$T/aars" "$T/classes" "$T/test-classes" "$T/aar-classes" "$T/test-aar-classes"

unpack() { # $1 = dir with .aar files, $2 = where class files go
  [ -d "$1" ] || return 0
  for f in "$1"/*.aar; do
    n=$(basename "$f" .aar); d=$T/aars/$n
    if [ ! -d "$d" ] || [ "$f" -nt "$d" ]; then
      rm -rf "$d"; mkdir -p "$d"; unzip -q -o "$f" -d "$d"
      # aapt1 knows no <id name="x"/> (AAPT2 shorthand, e.g. lifecycle-runtime/-viewmodel 2.3.x, savedstate 1.1.x):
      # rewrite it to the equivalent <item type="id" name="x"/>
      if [ -d "$d/res" ]; then
        grep -rlZE '<id name="[^"]+"[[:space:]]*/>' "$d/res" --include='*.xml' | xargs -0 -r \
          sed -i -E 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' || true
      fi
    fi
    # pre-androidx library (refers to android/support classes it does not itself contain): jetify its classes.jar
    if [ -f "$d/classes.jar" ] && [ ! -f "$d/classes-orig.jar" ] && ! unzip -Z1 "$d/classes.jar" | grep -c '^android/support/' >/dev/null \
       && unzip -p "$d/classes.jar" | grep -ca 'android/support/' >/dev/null; then
      mv "$d/classes.jar" "$d/classes-orig.jar"
      java -cp "$T/tools/asm.jar:$T/tools/asm-commons.jar" "$B/tools/Jetify.java" "$d/classes-orig.jar" "$d/classes.jar"
    fi
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      [ -f "$j" ] && unzip -qq -o "$j" -d "$2" -x 'META-INF/MANIFEST.MF' 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA'
    done
  done
  return 0
}
unpack "$T/aar-files" "$T/aar-classes"
unpack "$T/aar-files-test" "$T/test-aar-classes"
# javac (Room's generated *_Impl.java), surefire and exec:java see target/classes and target/test-classes
cp -al -f "$T/aar-classes/." "$T/classes/"
cp -al -f "$T/test-aar-classes/." "$T/test-classes/"

# resource dirs: app first (highest priority), then libraries; libraries that override others go first
RES=(-S "$B/src/main/res"); PKGS=()
[ -d "$B/stubs/res" ] && RES+=(-S "$B/stubs/res")
# assets go into the resource apk too: Robolectric reads them from there
[ -d "$B/src/main/assets" ] && RES+=(-A "$B/src/main/assets")
order() { for n in $(ls "$T/aar-files" | sed 's/\.aar$//'); do
    case $n in material-*) p=0;; appcompat-[0-9]*) p=1;; *) p=5;; esac; echo "$p $n"; done | sort | cut -d' ' -f2; }
for n in $(order); do
  d=$T/aars/$n
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then RES+=(-S "$d/res"); fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  # an R class is needed for every library whose code references its own R (= R.txt non-empty)
  if [ -s "$d/R.txt" ] && [ -n "$pkg" ]; then PKGS+=("$pkg"); fi
done
EXTRA=$(IFS=:; echo "${APP_EXTRA}${APP_EXTRA:+:}${PKGS[*]}")
GEN=$T/generated-sources/r
rm -rf "$GEN"; mkdir -p "$GEN"
set -x
"$AAPT" package -f -m --auto-add-overlay --no-version-vectors \
  -M "$B/src/main/AndroidManifest.xml" "${RES[@]}" -I "$FW" \
  -J "$GEN" --extra-packages "$EXTRA" -F "$T/resources.ap_"
set +x
# Robolectric (no Gradle): tell it where the compiled resources/manifest are, like AGP's includeAndroidResources does
mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOP
android_resource_apk=$T/resources.ap_
android_merged_manifest=$B/src/main/AndroidManifest.xml
android_merged_assets=$B/src/main/assets
android_custom_package=$APP_PKG
EOP
