# Unpacks the AARs that maven-dependency-plugin copied into target/aar/<scope>, puts their classes
# beside the app's, and links the app's and the libraries' resources with aapt into one R a package
# and target/resources.ap_, which Robolectric loads.
set -e
cd target
res=""
packages=""
for aar in aar/*/*.aar; do
  dir=${aar%.aar}
  mkdir -p "$dir"
  (cd "$dir" && jar xf "../$(basename "$aar")")
  case "$aar" in aar/test/*) classes=test-classes ;; *) classes=classes ;; esac
  mkdir -p "$classes"
  (cd "$classes" && jar xf "../$dir/classes.jar")
  if [ -d "$dir/res" ]; then res="$res -S $dir/res"; fi
  packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)"
done
mkdir -p generated-sources/r
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res $res \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "${packages#:}" \
  -J generated-sources/r -F resources.ap_
